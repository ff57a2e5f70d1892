/*
 * Forwards sales, quote, RMA, contract, catalog and customer-service requests to the server
 * through the inherited invoke method, one public method per server call. Each method packs its
 * arguments into an Object array and a parallel Class array, then casts the Object reply to its
 * declared return type; void methods drop the reply. Most list queries take firstIndex and
 * maxLength for paging and have a matching count method that takes the same filters without them,
 * so a screen can learn the total before asking for a page. Parameterless server calls use the
 * no-argument invoke overload.
 */
package bb.gui.server;

import bb.common.BB2DoubleString;
import bb.common.BB2Part;
import bb.common.BB2WeightInfoResult;
import bb.common.CarrierVO;
import bb.common.CatalogVO;
import bb.common.Configure;
import bb.common.ContractPriceCustomerVO;
import bb.common.ContractPriceItemPK;
import bb.common.ContractPriceItemVO;
import bb.common.ContractPriceVO;
import bb.common.CustomerInstructionVO;
import bb.common.IncomeByMonthChartResult;
import bb.common.IncotermVO;
import bb.common.MiscDocAgent;
import bb.common.Money;
import bb.common.ModuleVO;
import bb.common.MyPrintListVO;
import bb.common.OntimeDeliveryRateListResult;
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
import bb.gui.ServerActionException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Client side of the server module bb.access.bean.SalesAccessBean: each method sends its own
 * name and arguments to the bean method of that name and those parameter types.
 */
public class SalesServerActionManager extends AbstractServerActionManager {

	/**
	 * Returns a new manager on every call, so two callers holding separate results of getInstance
	 * never share one object.
	 */
	public static SalesServerActionManager getInstance() {
		return new SalesServerActionManager();
	}

	/**
	 * Returns the sales constant from Configure.Module as the module name for this manager. Every
	 * method below relies on it.
	 */
	protected String getModuleName() {
		return Configure.Module.SALES;
	}

	/**
	 * The reply is cast to String. A reply of any other type fails here with a ClassCastException
	 * before the caller sees it.
	 */
	public String addCatalog(CatalogVO vo) throws ServerActionException {
		return (String) invoke(new Object[] { vo }, new Class[] { CatalogVO.class });
	}

	public String addContractPrice(ContractPriceVO vo) throws ServerActionException {
		return (String) invoke(new Object[] { vo }, new Class[] { ContractPriceVO.class });
	}

	/**
	 * The result is whatever object the server replies with, cast to ContractPriceCustomerVO.
	 * Nothing in this method writes back into the argument, so callers that need server-filled
	 * fields must read them from the returned object.
	 */
	public ContractPriceCustomerVO addContractPriceCustomer(ContractPriceCustomerVO vo) throws ServerActionException {
		return (ContractPriceCustomerVO) invoke(new Object[] { vo }, new Class[] { ContractPriceCustomerVO.class });
	}

	public ContractPriceItemVO addContractPriceItem(ContractPriceItemVO vo) throws ServerActionException {
		return (ContractPriceItemVO) invoke(new Object[] { vo }, new Class[] { ContractPriceItemVO.class });
	}

	/**
	 * The class literal is ArrayList, not List, so the parameter type sent with the call is
	 * ArrayList. The reply is cast to a raw List, so element types are not checked at this point.
	 */
	public List addContractPriceItems(ArrayList items) throws ServerActionException {
		return (List) invoke(new Object[] { items }, new Class[] { ArrayList.class });
	}

	public CustomerInstructionVO addCustomerInstruction(CustomerInstructionVO vo) throws ServerActionException {
		return (CustomerInstructionVO) invoke(new Object[] { vo }, new Class[] { CustomerInstructionVO.class });
	}

	public VendorPartVO addCustomerPart(VendorPartVO vo) throws ServerActionException {
		return (VendorPartVO) invoke(new Object[] { vo }, new Class[] { VendorPartVO.class });
	}

	public IncotermVO addIncoterm(IncotermVO vo) throws ServerActionException {
		return (IncotermVO) invoke(new Object[] { vo }, new Class[] { IncotermVO.class });
	}

	/**
	 * Takes only a sales order number as a String. The reply is cast to MyPrintListVO, so a null
	 * reply passes through as null rather than failing.
	 */
	public MyPrintListVO addMyPrintList(String soNumber) throws ServerActionException {
		return (MyPrintListVO) invoke(new Object[] { soNumber }, new Class[] { String.class });
	}

	public PartDiscountVO addPartDiscount(PartDiscountVO vo) throws ServerActionException {
		return (PartDiscountVO) invoke(new Object[] { vo }, new Class[] { PartDiscountVO.class });
	}

	public QuoteVO addQuote(QuoteVO vo) throws ServerActionException {
		return (QuoteVO) invoke(new Object[] { vo }, new Class[] { QuoteVO.class });
	}

	public QuoteBoilerplateVO addQuoteBP(QuoteBoilerplateVO vo) throws ServerActionException {
		return (QuoteBoilerplateVO) invoke(new Object[] { vo }, new Class[] { QuoteBoilerplateVO.class });
	}

	/**
	 * Sends a single employee id and casts the reply to RMAReviewVO. deleteRMAReview and
	 * getRMAReviewVO take the same String key.
	 */
	public RMAReviewVO addRMAReview(String employeeId) throws ServerActionException {
		return (RMAReviewVO) invoke(new Object[] { employeeId }, new Class[] { String.class });
	}

	/**
	 * Sends only a customer id and returns the server's String reply unchanged.
	 */
	public String addRmaByCustomerId(String customerId) throws ServerActionException {
		return (String) invoke(new Object[] { customerId }, new Class[] { String.class });
	}

	/**
	 * Unlike most add methods, which return the VO type they were given, this one casts the reply
	 * to the key type SGCustomerCatalogPK.
	 */
	public SGCustomerCatalogPK addSGCustomerCatalog(SGCustomerCatalogVO vo) throws ServerActionException {
		return (SGCustomerCatalogPK) invoke(new Object[] { vo }, new Class[] { SGCustomerCatalogVO.class });
	}

	public SGSaleItemVO addSGSaleItem(SGSaleItemVO vo) throws ServerActionException {
		return (SGSaleItemVO) invoke(new Object[] { vo }, new Class[] { SGSaleItemVO.class });
	}

	public SalesCodeVO addSalesCode(SalesCodeVO vo) throws ServerActionException {
		return (SalesCodeVO) invoke(new Object[] { vo }, new Class[] { SalesCodeVO.class });
	}

	public SalesOrderVO addSalesOrder(SalesOrderVO vo) throws ServerActionException {
		return (SalesOrderVO) invoke(new Object[] { vo }, new Class[] { SalesOrderVO.class });
	}

	public SalesOrderBoilerplateVO addSalesOrderBP(SalesOrderBoilerplateVO vo) throws ServerActionException {
		return (SalesOrderBoilerplateVO) invoke(new Object[] { vo }, new Class[] { SalesOrderBoilerplateVO.class });
	}

	/**
	 * Keyed by employee id like addRMAReview. The matching removal is deleteSalesOrderControl and
	 * the lookup is getSalesOrderControlByEmployeeId.
	 */
	public SalesOrderReviewVO addSalesOrderControl(String employeeId) throws ServerActionException {
		return (SalesOrderReviewVO) invoke(new Object[] { employeeId }, new Class[] { String.class });
	}

	/**
	 * The only argument is a last name String. Any other salesman data must be set later through
	 * updateSalesman.
	 */
	public SalesmanVO addSalesman(String lastName) throws ServerActionException {
		return (SalesmanVO) invoke(new Object[] { lastName }, new Class[] { String.class });
	}

	public SgClientProgramUserVO addSgClientProgramUser(SgClientProgramUserVO vo) throws ServerActionException {
		return (SgClientProgramUserVO) invoke(new Object[] { vo }, new Class[] { SgClientProgramUserVO.class });
	}

	/**
	 * The XML document travels as one String argument. No parsing or checking happens on this
	 * side, and the server's String reply is returned as is.
	 */
	public String createSalesOrderByXML(String xml) throws ServerActionException {
		return (String) invoke(new Object[] { xml }, new Class[] { String.class });
	}

	/**
	 * The count arrives boxed and is unboxed with intValue. If the server replies null, this
	 * throws a NullPointerException instead of returning 0.
	 */
	public int getSalesOrderBomItemsCountByPartNumber(String partNumber) throws ServerActionException {
		return ((Integer) invoke(new Object[] { partNumber }, new Class[] { String.class })).intValue();
	}

	/**
	 * Count counterpart of findSalesOrderPartListItemsByPartNumber. It takes the same part number
	 * without the paging pair.
	 */
	public int getSalesOrderPartListItemsCountByPartNumber(String partNumber) throws ServerActionException {
		return ((Integer) invoke(new Object[] { partNumber }, new Class[] { String.class })).intValue();
	}

	/**
	 * Count counterpart of findSalesOrderOntimeDeliveryRates. Pass the same from and to dates so
	 * the total matches the pages fetched there.
	 */
	public int getSalesOrderOntimeDeliveryRatesCount(Date from, Date to) throws ServerActionException {
		return ((Integer) invoke(new Object[] { from, to }, new Class[] { Date.class, Date.class })).intValue();
	}

	/**
	 * Takes the same three filters as findSGClientProgramUsers, without firstIndex and maxLength.
	 */
	public int getSGClientProgramUsersCount(String addressID, String userName, String type) throws ServerActionException {
		return ((Integer) invoke(new Object[] { addressID, userName, type }, new Class[] { String.class, String.class, String.class })).intValue();
	}

	/**
	 * Count counterpart of findModules for the same moduleType.
	 */
	public int getModulesCount(String moduleType) throws ServerActionException {
		return ((Integer) invoke(new Object[] { moduleType }, new Class[] { String.class })).intValue();
	}

	/**
	 * The result is the server's String reply. Nothing here inspects it for success or failure;
	 * only a ServerActionException from invoke signals a failed call.
	 */
	public String cancelSalesOrder(String soNumber) throws ServerActionException {
		return (String) invoke(new Object[] { soNumber }, new Class[] { String.class });
	}

	/**
	 * The array is described with String[].class so it is sent as one argument, not spread into
	 * several. The reply, if any, is discarded.
	 */
	public void closePastedQuotes(String[] quoteNumbers) throws ServerActionException {
		invoke(new Object[] { quoteNumbers }, new Class[] { String[].class });
	}

	public String copyQuote(Quote2QuoteAgent agent) throws ServerActionException {
		return (String) invoke(new Object[] { agent }, new Class[] { Quote2QuoteAgent.class });
	}

	/**
	 * needClosed is boxed to Boolean inside the Object array, but boolean.class is sent as its
	 * type. Swapping in Boolean.class would describe a different parameter type.
	 */
	public String copyQuoteToSalesOrder(String quoteNumber, boolean needClosed) throws ServerActionException {
		return (String) invoke(new Object[] { quoteNumber, needClosed }, new Class[] { String.class, boolean.class });
	}

	/**
	 * Three arguments in a fixed order: vendor id, sales order number, then the copyMpn flag. The
	 * class array must keep the same order.
	 */
	public RequestForQuoteVO copySOToRFQ(String vendorId, String soNumber, boolean copyMpn) throws ServerActionException {
		return (RequestForQuoteVO) invoke(new Object[] { vendorId, soNumber, copyMpn }, new Class[] { String.class, String.class, boolean.class });
	}

	/**
	 * The copy is described entirely by the SO2SOAgent. The server's String reply is returned
	 * unchanged.
	 */
	public String copySalesOrder(SO2SOAgent agent) throws ServerActionException {
		return (String) invoke(new Object[] { agent }, new Class[] { SO2SOAgent.class });
	}

	/**
	 * Void call: whatever the server returns is thrown away, and failure surfaces only as
	 * ServerActionException.
	 */
	public void deleteCatalog(String catalogId) throws ServerActionException {
		invoke(new Object[] { catalogId }, new Class[] { String.class });
	}

	/**
	 * The whole ContractPriceVO is sent, not just its key, and nothing is returned.
	 */
	public void deleteContractPrice(ContractPriceVO vo) throws ServerActionException {
		invoke(new Object[] { vo }, new Class[] { ContractPriceVO.class });
	}

	public void deleteContractPriceCustomer(ContractPriceCustomerVO vo) throws ServerActionException {
		invoke(new Object[] { vo }, new Class[] { ContractPriceCustomerVO.class });
	}

	public void deleteContractPriceItem(ContractPriceItemVO vo) throws ServerActionException {
		invoke(new Object[] { vo }, new Class[] { ContractPriceItemVO.class });
	}

	public void deleteCustomerInstruct(CustomerInstructionVO vo) throws ServerActionException {
		invoke(new Object[] { vo }, new Class[] { CustomerInstructionVO.class });
	}

	/**
	 * Returns a collection from the reply, cast through the raw Collection type. A wrong element
	 * type would only show when the caller reads an element.
	 */
	public Collection<ReturnMaterialAuthorizationDocumentVO> deleteFTPRMADoc(MiscDocAgent agent) throws ServerActionException {
		return (Collection) invoke(new Object[] { agent }, new Class[] { MiscDocAgent.class });
	}

	/**
	 * Same shape as deleteFTPRMADoc, with sales order document VOs as the expected element type.
	 */
	public Collection<SalesOrderDocumentVO> deleteFTPSODoc(MiscDocAgent agent) throws ServerActionException {
		return (Collection) invoke(new Object[] { agent }, new Class[] { MiscDocAgent.class });
	}

	public void deleteIncoterm(IncotermVO vo) throws ServerActionException {
		invoke(new Object[] { vo }, new Class[] { IncotermVO.class });
	}

	/**
	 * Quote document removal through a MiscDocAgent. The element type of the returned collection
	 * is not checked here.
	 */
	public Collection<QuoteDocumentVO> deleteQuoteDocument(MiscDocAgent agent) throws ServerActionException {
		return (Collection) invoke(new Object[] { agent }, new Class[] { MiscDocAgent.class });
	}

	/**
	 * Removes by employee id, the same key addRMAReview and getRMAReviewVO use.
	 */
	public void deleteRMAReview(String employeeId) throws ServerActionException {
		invoke(new Object[] { employeeId }, new Class[] { String.class });
	}

	/**
	 * Keyed by the boilerplate id String that getSalesOrderBPByPk and isSalesOrderBoilerplateExist
	 * also take.
	 */
	public void deleteSalesOrderBP(String bpId) throws ServerActionException {
		invoke(new Object[] { bpId }, new Class[] { String.class });
	}

	public void deleteSalesOrderControl(String employeeId) throws ServerActionException {
		invoke(new Object[] { employeeId }, new Class[] { String.class });
	}

	public void deleteSalesman(SalesmanVO vo) throws ServerActionException {
		invoke(new Object[] { vo }, new Class[] { SalesmanVO.class });
	}

	/**
	 * Pairs with getAllContractsCount, which needs no arguments because this query has no filters
	 * besides paging.
	 */
	public List<ContractPriceVO> findAllContracts(int firstIndex, int maxLength) throws ServerActionException {
		return (List) invoke(new Object[] { firstIndex, maxLength }, new Class[] { int.class, int.class });
	}

	/**
	 * Its total comes from getAllCustomerInstruction, which also takes no arguments.
	 */
	public List<CustomerInstructionVO> findAllCustomerInstruction(int firstIndex, int maxLength) throws ServerActionException {
		return (List) invoke(new Object[] { firstIndex, maxLength }, new Class[] { int.class, int.class });
	}

	public List<IncotermVO> findAllIncoterms(int firstIndex, int maxLength) throws ServerActionException {
		return (List) invoke(new Object[] { firstIndex, maxLength }, new Class[] { int.class, int.class });
	}

	/**
	 * Paged query for open items of one customer. getAllOpenSoItemsCountByAddressId gives the
	 * total for the same customerId.
	 */
	public Collection<SalesOrderItemListResult> findAllOpenSoItemsByAddressId(String customerId, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { customerId, firstIndex, maxLength }, new Class[] { String.class, int.class, int.class });
	}

	/**
	 * Returns a raw List with no element type; callers must cast each element themselves. The
	 * total comes from getAllPartDiscountCount.
	 */
	public List findAllPartDiscount(int firstIndex, int maxLength) throws ServerActionException {
		return (List) invoke(new Object[] { firstIndex, maxLength }, new Class[] { int.class, int.class });
	}

	public List findAllQuoteBP(int firstIndex, int maxLength) throws ServerActionException {
		return (List) invoke(new Object[] { firstIndex, maxLength }, new Class[] { int.class, int.class });
	}

	public List findAllRMAReviews(int firstIndex, int maxLength) throws ServerActionException {
		return (List) invoke(new Object[] { firstIndex, maxLength }, new Class[] { int.class, int.class });
	}

	/**
	 * The count counterpart is getAllSOItemsCanShipCount, which takes partFrom and both dates in
	 * the same order.
	 */
	public Collection<SalesOrderItemListResult> findAllSOItemsCanShip(String partFrom, Date fromDate, Date toDate, int firstIndex, int maxLength) throws ServerActionException {
		Object[] params = new Object[] { partFrom, fromDate, toDate, firstIndex, maxLength };
		Class[] types = new Class[] { String.class, Date.class, Date.class, int.class, int.class };
		return (Collection) invoke(params, types);
	}

	/**
	 * The total comes from getAllSalesCodeCount; findAllSalesCodeName pages the same way but
	 * expects BB2DoubleString elements.
	 */
	public Collection<SalesCodeVO> findAllSalesCode(int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { firstIndex, maxLength }, new Class[] { int.class, int.class });
	}

	public Collection<BB2DoubleString> findAllSalesCodeName(int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { firstIndex, maxLength }, new Class[] { int.class, int.class });
	}

	public List findAllSalesOrderBP(int firstIndex, int maxLength) throws ServerActionException {
		return (List) invoke(new Object[] { firstIndex, maxLength }, new Class[] { int.class, int.class });
	}

	/**
	 * The total for these pages comes from getAllSalesOrderControlsCount.
	 */
	public List<SalesOrderReviewVO> findAllSalesOrderControls(int firstIndex, int maxLength) throws ServerActionException {
		return (List) invoke(new Object[] { firstIndex, maxLength }, new Class[] { int.class, int.class });
	}

	/**
	 * Total for the same customer comes from getAllSalesOrdersCountByAddressId.
	 */
	public Collection<SalesOrderListResult> findAllSalesOrdersByAddressId(String customerId, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { customerId, firstIndex, maxLength }, new Class[] { String.class, int.class, int.class });
	}

	public Collection<SalesOrderListResult> findCancelledSalesOrdersWithoutItem(int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { firstIndex, maxLength }, new Class[] { int.class, int.class });
	}

	/**
	 * No paging: the whole result for all given address ids comes back in one List.
	 */
	public List<CarrierVO> findCarrierByAddressIds(String[] addressIds) throws ServerActionException {
		return (List) invoke(new Object[] { addressIds }, new Class[] { String[].class });
	}

	/**
	 * Both text filters come before the paging pair; getCatalogsCount takes the same two filters.
	 */
	public List findCatalogs(String catalogLike, String description, int firstIndex, int maxLength) throws ServerActionException {
		Object[] params = new Object[] { catalogLike, description, firstIndex, maxLength };
		Class[] types = new Class[] { String.class, String.class, int.class, int.class };
		return (List) invoke(params, types);
	}

	/**
	 * Pairs with getContractCustomersCountByContractNumber for the same contract number.
	 */
	public List<ContractPriceCustomerVO> findContractCustomersByContractNumber(String contractNumber, int firstIndex, int maxLength) throws ServerActionException {
		return (List) invoke(new Object[] { contractNumber, firstIndex, maxLength }, new Class[] { String.class, int.class, int.class });
	}

	/**
	 * Pairs with getContractItemsCountByContractNumber for the same contract number.
	 */
	public List<ContractPriceItemVO> findContractItemsByContractNumber(String contractNumber, int firstIndex, int maxLength) throws ServerActionException {
		return (List) invoke(new Object[] { contractNumber, firstIndex, maxLength }, new Class[] { String.class, int.class, int.class });
	}

	/**
	 * The address id pattern is passed as a plain String with no checking here.
	 * getContractsByAddressIdCount takes the same value.
	 */
	public List<ContractPriceCustomerVO> findContractsByAddressId(String addressIdRegex, int firstIndex, int maxLength) throws ServerActionException {
		return (List) invoke(new Object[] { addressIdRegex, firstIndex, maxLength }, new Class[] { String.class, int.class, int.class });
	}

	/**
	 * The customer id comes before the status filter, and getCustomerCRFQListResultsCount takes
	 * both in that order.
	 */
	public Collection<SGCustRequestForQuoteListResult> findCustomerCRFQListResults(String customerId, String status, int firstIndex, int maxLength) throws ServerActionException {
		Object[] params = new Object[] { customerId, status, firstIndex, maxLength };
		Class[] types = new Class[] { String.class, String.class, int.class, int.class };
		return (Collection) invoke(params, types);
	}

	/**
	 * The search text is the only filter; findCustomerInstructionbysearchCount returns the total
	 * for the same text.
	 */
	public List<CustomerInstructionVO> findCustomerInstructionbysearch(String text, int firstIndex, int maxLength) throws ServerActionException {
		return (List) invoke(new Object[] { text, firstIndex, maxLength }, new Class[] { String.class, int.class, int.class });
	}

	public int findCustomerInstructionbysearchCount(String text) throws ServerActionException {
		return ((Integer) invoke(new Object[] { text }, new Class[] { String.class })).intValue();
	}

	/**
	 * Paged by customer; getCustomerPartsCount returns the total for the same customer id.
	 */
	public List<VendorPartVO> findCustomerParts(String customerId, int firstIndex, int maxLength) throws ServerActionException {
		return (List) invoke(new Object[] { customerId, firstIndex, maxLength }, new Class[] { String.class, int.class, int.class });
	}

	/**
	 * Totals for these pages come from getDueSalesOrdersCountByAddressId.
	 */
	public Collection<SalesOrderListResult> findDueSalesOrdersByAddressId(String customerId, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { customerId, firstIndex, maxLength }, new Class[] { String.class, int.class, int.class });
	}

	/**
	 * No filter besides paging; the total comes from getMyPrintListCount.
	 */
	public Collection<SalesOrderListResult> findMyPrintList(int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { firstIndex, maxLength }, new Class[] { int.class, int.class });
	}

	/**
	 * Pairs with getNeedQuoteSGCustRequestForQuoteListResultsCount for the same numberLike.
	 */
	public Collection<SGCustRequestForQuoteListResult> findNeedQuoteSGCustRequestForQuoteListResults(String numberLike, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { numberLike, firstIndex, maxLength }, new Class[] { String.class, int.class, int.class });
	}

	/**
	 * Unlike most paged methods, the paging values here are Integer and described with
	 * Integer.class, so the server method is matched with wrapper parameters. Callers may pass
	 * null for them, which an int parameter could not hold.
	 */
	public Collection<SalesOrderListResult> findOpenNotReviewedSalesOrders(String soNumberLike, Integer firstIndex, Integer maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { soNumberLike, firstIndex, maxLength }, new Class[] { String.class, Integer.class, Integer.class });
	}

	/**
	 * Paged by part key; getOpenQuoteItemCountByPartPk gives the total for the same PartPK.
	 */
	public Collection<QuoteItemListResult> findOpenQuoteItemByPartPk(PartPK partPk, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { partPk, firstIndex, maxLength }, new Class[] { PartPK.class, int.class, int.class });
	}

	/**
	 * The total for the same rmaNumberLike comes from getOpenRMAsCount.
	 */
	public Collection<RMAListResult> findOpenRMAs(String rmaNumberLike, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { rmaNumberLike, firstIndex, maxLength }, new Class[] { String.class, int.class, int.class });
	}

	/**
	 * The total comes from getOpenSGCustomerServiceRequestsCount.
	 */
	public Collection<SGCustomerServiceRequestVO> findOpenSGCustomerServiceRequests(int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { firstIndex, maxLength }, new Class[] { int.class, int.class });
	}

	/**
	 * Pairs with getOpenSaleOrderItemByPartPkCount for the same part key.
	 */
	public Collection<SalesOrderItemListResult> findOpenSaleOrderItemByPartPk(PartPK partPk, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { partPk, firstIndex, maxLength }, new Class[] { PartPK.class, int.class, int.class });
	}

	/**
	 * No filter besides paging; the total comes from getOpenSalesOrderItemsWithoutPriceCount.
	 */
	public Collection<SalesOrderItemListResult> findOpenSalesOrderItemsWithoutPrice(int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { firstIndex, maxLength }, new Class[] { int.class, int.class });
	}

	/**
	 * Pairs with getOpenSalesOrderWithPrepayCount for the same soNumberLike.
	 */
	public Collection<SalesOrderListResult> findOpenSalesOrderWithPrepay(String soNumberLike, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { soNumberLike, firstIndex, maxLength }, new Class[] { String.class, int.class, int.class });
	}

	/**
	 * Customer id comes before shipVia, matching getOpenSalesOrdersCountByCustomerAndShipVia.
	 */
	public Collection<SalesOrderListResult> findOpenSalesOrdersByCustomerAndShipVia(String customerId, String shipVia, int firstIndex, int maxLength) throws ServerActionException {
		Object[] params = new Object[] { customerId, shipVia, firstIndex, maxLength };
		Class[] types = new Class[] { String.class, String.class, int.class, int.class };
		return (Collection) invoke(params, types);
	}

	/**
	 * Total from getOpenSalesOrdersWithDuplicateCustomerPoCount.
	 */
	public Collection<SalesOrderListResult> findOpenSalesOrdersWithDuplicateCustomerPo(int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { firstIndex, maxLength }, new Class[] { int.class, int.class });
	}

	/**
	 * Total from getOpenSalesOrdersWithoutCustomerPoCount.
	 */
	public Collection<SalesOrderListResult> findOpenSalesOrdersWithoutCustomerPo(int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { firstIndex, maxLength }, new Class[] { int.class, int.class });
	}

	/**
	 * Total from getPendingSGCustomerServiceRequestsCount.
	 */
	public Collection<SGCustomerServiceRequestVO> findPendingSGCustomerServiceRequests(int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { firstIndex, maxLength }, new Class[] { int.class, int.class });
	}

	/**
	 * Its total comes from getQuoteByQuoteNumberLike, which returns an int count despite sharing
	 * the find prefix pattern.
	 */
	public Collection<QuoteListResult> findQuoteByQuoteNumberLike(String quoteNumberLike, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { quoteNumberLike, firstIndex, maxLength }, new Class[] { String.class, int.class, int.class });
	}

	/**
	 * Fourteen arguments whose order must match the class array exactly; moreParameters is sent as
	 * Map.class whatever Map it really is. Paging uses Integer, as in
	 * findOpenNotReviewedSalesOrders. getQuoteItemCountByDate takes the first twelve arguments in
	 * the same order.
	 */
	public Collection<QuoteItemListResult> findQuoteItemByDate(PartPK partPk, String quoteNumber, String customerRFQNumber, String customerId, String includeCustomerIds, String excludeCustomerIds, String salesMan, Date fromDate, Date toDate, String status, String currency, Map moreParameters, Integer firstIndex, Integer maxLength) throws ServerActionException {
		Object[] params = new Object[] { partPk, quoteNumber, customerRFQNumber, customerId, includeCustomerIds, excludeCustomerIds, salesMan, fromDate, toDate, status, currency, moreParameters, firstIndex, maxLength };
		Class[] types = new Class[] { PartPK.class, String.class, String.class, String.class, String.class, String.class, String.class, Date.class, Date.class, String.class, String.class, Map.class, Integer.class, Integer.class };
		return (Collection) invoke(params, types);
	}

	/**
	 * Pairs with getQuoteItemCountByPartPK for the same PartPK.
	 */
	public Collection<QuoteItemListResult> findQuoteItemByPartPk(PartPK partPk, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { partPk, firstIndex, maxLength }, new Class[] { PartPK.class, int.class, int.class });
	}

	/**
	 * Returns a List rather than a Collection. Its total comes from
	 * getQuoteedSGCustRequestForQuoteListResultsCount.
	 */
	public List<SGCustRequestForQuoteListResult> findQuoteedSGCustRequestForQuoteListResults(String numberLike, int firstIndex, int maxLength) throws ServerActionException {
		return (List) invoke(new Object[] { numberLike, firstIndex, maxLength }, new Class[] { String.class, int.class, int.class });
	}

	/**
	 * Pairs with getRMAsCountByRmaNumber for the same rmaNumberLike.
	 */
	public Collection<RMAListResult> findRMAsByRmaNumber(String rmaNumberLike, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { rmaNumberLike, firstIndex, maxLength }, new Class[] { String.class, int.class, int.class });
	}

	/**
	 * Seven String filters, then paging. getRRMACount takes the same seven filters in the same
	 * order, so a filter added here needs adding there as well.
	 */
	public Collection<RRMAListResult> findRRMA(String rrmaNumberLike, String status, String project, String requester, String soNumber, String invNumber, String customerID, int firstIndex, int maxLength) throws ServerActionException {
		Object[] params = new Object[] { rrmaNumberLike, status, project, requester, soNumber, invNumber, customerID, firstIndex, maxLength };
		Class[] types = new Class[] { String.class, String.class, String.class, String.class, String.class, String.class, String.class, int.class, int.class };
		return (Collection) invoke(params, types);
	}

	/**
	 * Single lookup by RMA number; the reply is cast straight to ReturnMaterialAuthorizationVO.
	 */
	public ReturnMaterialAuthorizationVO findRmaById(String rmaNumber) throws ServerActionException {
		return (ReturnMaterialAuthorizationVO) invoke(new Object[] { rmaNumber }, new Class[] { String.class });
	}

	/**
	 * isRequireDate sits at position ten and is described as boolean.class. getRmaItemsCountByDate
	 * takes the same twelve filters without paging.
	 */
	public Collection<RMAItemListResult> findRmaItemsByDate(PartPK partPk, String rmaNumber, String rmaItemNumber, String customerId, String salesMan, String ncrNumber, String status, String accountNumber, String companyUnitId, boolean isRequireDate, Date fromDate, Date toDate, int firstIndex, int maxLength) throws ServerActionException {
		Object[] params = new Object[] { partPk, rmaNumber, rmaItemNumber, customerId, salesMan, ncrNumber, status, accountNumber, companyUnitId, isRequireDate, fromDate, toDate, firstIndex, maxLength };
		Class[] types = new Class[] { PartPK.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, boolean.class, Date.class, Date.class, int.class, int.class };
		return (Collection) invoke(params, types);
	}

	/**
	 * Pairs with getRmaItemsCountByPart for the same part key.
	 */
	public Collection<RMAItemListResult> findRmaItemsByPart(PartPK partPk, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { partPk, firstIndex, maxLength }, new Class[] { PartPK.class, int.class, int.class });
	}

	/**
	 * incluedInventory sits at position twelve, just before paging. getRrmaItemsCount takes the
	 * other eleven filters but not incluedInventory, so its total does not depend on that flag.
	 */
	public Collection<RRMAItemListResult> findRrmaItems(PartPK partPk, String rrmaNumber, String rrmaItemNumber, String customerId, String salesMan, String status, String accountNumber, String companyUnitId, boolean isRequireDate, Date fromDate, Date toDate, boolean incluedInventory, int firstIndex, int maxLength) throws ServerActionException {
		Object[] params = new Object[] { partPk, rrmaNumber, rrmaItemNumber, customerId, salesMan, status, accountNumber, companyUnitId, isRequireDate, fromDate, toDate, incluedInventory, firstIndex, maxLength };
		Class[] types = new Class[] { PartPK.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, boolean.class, Date.class, Date.class, boolean.class, int.class, int.class };
		return (Collection) invoke(params, types);
	}

	/**
	 * Pairs with getSGCategorysCountByCategory for the same category text.
	 */
	public Collection<SGCategoryVO> findSGCategorys(String category, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { category, firstIndex, maxLength }, new Class[] { String.class, int.class, int.class });
	}

	/**
	 * Seven Strings, then the two dates, then paging. getSGCustomerServiceRequestsCountByDate
	 * takes the first nine in the same order.
	 */
	public Collection<SGCustomerServiceRequestVO> findSGCustomerServiceRequestsByDate(String requestNumber, String customerId, String partNumber, String partType, String serialNumber, String status, String dateType, Date fromDate, Date toDate, int firstIndex, int maxLength) throws ServerActionException {
		Object[] params = new Object[] { requestNumber, customerId, partNumber, partType, serialNumber, status, dateType, fromDate, toDate, firstIndex, maxLength };
		Class[] types = new Class[] { String.class, String.class, String.class, String.class, String.class, String.class, String.class, Date.class, Date.class, int.class, int.class };
		return (Collection) invoke(params, types);
	}

	/**
	 * Raw List reply. The total for the same catalog and part number comes from
	 * getSGPartCatalogResultsCount.
	 */
	public List findSGPartCatalogResults(String catalog, String partNumber, int firstIndex, int maxLength) throws ServerActionException {
		Object[] params = new Object[] { catalog, partNumber, firstIndex, maxLength };
		Class[] types = new Class[] { String.class, String.class, int.class, int.class };
		return (List) invoke(params, types);
	}

	/**
	 * Same shape as findSGPartCatalogResults, but keyed by customer id. The total comes from
	 * getSGPartCatalogResultsforCustomerIDCount.
	 */
	public List findSGPartCatalogResultsforCustomerID(String customerId, String partNumber, int firstIndex, int maxLength) throws ServerActionException {
		Object[] params = new Object[] { customerId, partNumber, firstIndex, maxLength };
		Class[] types = new Class[] { String.class, String.class, int.class, int.class };
		return (List) invoke(params, types);
	}

	/**
	 * Pairs with getSGPartRulesByRuleNumberCount.
	 */
	public Collection<SGPartRuleVO> findSGPartRulesByRuleNumber(String ruleNumber, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { ruleNumber, firstIndex, maxLength }, new Class[] { String.class, int.class, int.class });
	}

	/**
	 * Pairs with getSGSaleItemsCount for the same customer id.
	 */
	public Collection<SGSaleItemVO> findSGSaleItems(String customerId, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { customerId, firstIndex, maxLength }, new Class[] { String.class, int.class, int.class });
	}

	/**
	 * No paging: all given order numbers are looked up in one call. Each element is expected to be
	 * a raw Map, and nothing here checks it.
	 */
	public Collection<Map> findSalesOrderArPrepays(String[] soNumbers) throws ServerActionException {
		return (Collection) invoke(new Object[] { soNumbers }, new Class[] { String[].class });
	}

	/**
	 * Raw List reply; the total for the same bpId comes from getSalesOrderBPCountBybpID.
	 */
	public List findSalesOrderBPBybpID(String bpId, int firstIndex, int maxLength) throws ServerActionException {
		return (List) invoke(new Object[] { bpId, firstIndex, maxLength }, new Class[] { String.class, int.class, int.class });
	}

	/**
	 * Pairs with getSalesOrderItemByPartPkCount for the same part key.
	 */
	public Collection<SalesOrderItemListResult> findSalesOrderItemByPartPk(PartPK partPk, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { partPk, firstIndex, maxLength }, new Class[] { PartPK.class, int.class, int.class });
	}

	/**
	 * Pairs with getSalesOrderBomItemsCountByPartNumber.
	 */
	public Collection<SalesOrderItemListResult> findSalesOrderBomItemsByPartNumber(String partNumber, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { partNumber, firstIndex, maxLength }, new Class[] { String.class, int.class, int.class });
	}

	public Collection<SalesOrderItemListResult> findSalesOrderPartListItemsByPartNumber(String partNumber, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { partNumber, firstIndex, maxLength }, new Class[] { String.class, int.class, int.class });
	}

	/**
	 * Dates first, paging last; getSalesOrderOntimeDeliveryRatesCount takes just the two dates.
	 */
	public Collection<OntimeDeliveryRateListResult> findSalesOrderOntimeDeliveryRates(Date from, Date to, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { from, to, firstIndex, maxLength }, new Class[] { Date.class, Date.class, int.class, int.class });
	}

	/**
	 * Three String filters before paging, matching getSGClientProgramUsersCount.
	 */
	public Collection<SgClientProgramUserVO> findSGClientProgramUsers(String addressID, String userName, String type, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { addressID, userName, type, firstIndex, maxLength }, new Class[] { String.class, String.class, String.class, int.class, int.class });
	}

	/**
	 * Pairs with getModulesCount for the same moduleType.
	 */
	public Collection<ModuleVO> findModules(String moduleType, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { moduleType, firstIndex, maxLength }, new Class[] { String.class, int.class, int.class });
	}

	/**
	 * Twenty-two arguments in a fixed order. The only boolean, isHold, is at position eighteen and
	 * described as boolean.class. getSalesOrderItemsCountByDate takes the first twenty in the same
	 * order, so any filter change must be mirrored there and in both class arrays.
	 */
	public Collection<SalesOrderItemListResult> findSalesOrderItemsByDate(String partNumberLike, String partType, String customerId, String includeCustomerIds, String excludeCustomerIds, String salesMan, String status, String productCode, String commodityCode, String projectName, String dateColumn, Date fromDate, Date toDate, String currency, String salesCodeID, String accountNumber, String companyUnitId, boolean isHold, String state, String incotermPort, int firstIndex, int maxLength) throws ServerActionException {
		Object[] params = new Object[] { partNumberLike, partType, customerId, includeCustomerIds, excludeCustomerIds, salesMan, status, productCode, commodityCode, projectName, dateColumn, fromDate, toDate, currency, salesCodeID, accountNumber, companyUnitId, isHold, state, incotermPort, firstIndex, maxLength };
		Class[] types = new Class[] { String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, Date.class, Date.class, String.class, String.class, String.class, String.class, boolean.class, String.class, String.class, int.class, int.class };
		return (Collection) invoke(params, types);
	}

	/**
	 * Pairs with getSalesOrdersCountByCustomerPo for the same customerPoLike.
	 */
	public Collection<SalesOrderListResult> findSalesOrdersByCustomerPo(String customerPoLike, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { customerPoLike, firstIndex, maxLength }, new Class[] { String.class, int.class, int.class });
	}

	/**
	 * Pairs with getSalesOrdersBySoNumberCount for the same soNumberLike.
	 */
	public Collection<SalesOrderListResult> findSalesOrdersBySoNumber(String soNumberLike, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { soNumberLike, firstIndex, maxLength }, new Class[] { String.class, int.class, int.class });
	}

	/**
	 * Raw List reply; the total for the same idLike comes from getSalesmanCountById.
	 */
	public List findSalesmanById(String idLike, int firstIndex, int maxLength) throws ServerActionException {
		return (List) invoke(new Object[] { idLike, firstIndex, maxLength }, new Class[] { String.class, int.class, int.class });
	}

	/**
	 * Raw List reply; the total comes from getSalesmanCountByLastName.
	 */
	public List findSalesmanByLastName(String lastName, int firstIndex, int maxLength) throws ServerActionException {
		return (List) invoke(new Object[] { lastName, firstIndex, maxLength }, new Class[] { String.class, int.class, int.class });
	}

	/**
	 * Uses the no-argument invoke overload because the server method takes no parameters. A null
	 * reply fails on intValue.
	 */
	public int getAllContractsCount() throws ServerActionException {
		return ((Integer) invoke()).intValue();
	}

	/**
	 * Returns an int count from a parameterless call; it serves as the total for
	 * findAllCustomerInstruction.
	 */
	public int getAllCustomerInstruction() throws ServerActionException {
		return ((Integer) invoke()).intValue();
	}

	/**
	 * Parameterless call whose reply is cast through the raw Collection type, so element types are
	 * not checked here.
	 */
	public Collection<SalesOrderBoilerplateVO> getAllDefaultSOBP() throws ServerActionException {
		return (Collection) invoke();
	}

	public int getAllIncotermsCount() throws ServerActionException {
		return ((Integer) invoke()).intValue();
	}

	/**
	 * The reply is cast to Money. Nothing is summed or converted on this side.
	 */
	public Money getAllOpenSalesOrdersTotalMoneyValue(String customerId) throws ServerActionException {
		return (Money) invoke(new Object[] { customerId }, new Class[] { String.class });
	}

	public int getAllOpenSoItemsCountByAddressId(String customerId) throws ServerActionException {
		return ((Integer) invoke(new Object[] { customerId }, new Class[] { String.class })).intValue();
	}

	public int getAllPartDiscountCount() throws ServerActionException {
		return ((Integer) invoke()).intValue();
	}

	public int getAllRMAReviewsCount() throws ServerActionException {
		return ((Integer) invoke()).intValue();
	}

	/**
	 * Takes the same three filters as findAllSOItemsCanShip, in the same order.
	 */
	public int getAllSOItemsCanShipCount(String partFrom, Date fromDate, Date toDate) throws ServerActionException {
		return ((Integer) invoke(new Object[] { partFrom, fromDate, toDate }, new Class[] { String.class, Date.class, Date.class })).intValue();
	}

	public int getAllSalesCodeCount() throws ServerActionException {
		return ((Integer) invoke()).intValue();
	}

	public int getAllSalesOrderControlsCount() throws ServerActionException {
		return ((Integer) invoke()).intValue();
	}

	public int getAllSalesOrdersCountByAddressId(String customerId) throws ServerActionException {
		return ((Integer) invoke(new Object[] { customerId }, new Class[] { String.class })).intValue();
	}

	public int getCancelledSalesOrdersWithoutItemCount() throws ServerActionException {
		return ((Integer) invoke()).intValue();
	}

	/**
	 * Single catalog lookup by id; a null reply passes through as null.
	 */
	public CatalogVO getCatalog(String catalog) throws ServerActionException {
		return (CatalogVO) invoke(new Object[] { catalog }, new Class[] { String.class });
	}

	public int getCatalogsCount(String catalogLike, String description) throws ServerActionException {
		return ((Integer) invoke(new Object[] { catalogLike, description }, new Class[] { String.class, String.class })).intValue();
	}

	public int getContractCustomersCountByContractNumber(String contractNumber) throws ServerActionException {
		return ((Integer) invoke(new Object[] { contractNumber }, new Class[] { String.class })).intValue();
	}

	public int getContractItemsCountByContractNumber(String contractNumber) throws ServerActionException {
		return ((Integer) invoke(new Object[] { contractNumber }, new Class[] { String.class })).intValue();
	}

	/**
	 * Looks up one contract by number and casts the reply to ContractPriceVO.
	 */
	public ContractPriceVO getContractPriceById(String contractNumber) throws ServerActionException {
		return (ContractPriceVO) invoke(new Object[] { contractNumber }, new Class[] { String.class });
	}

	public int getContractsByAddressIdCount(String addressIdRegex) throws ServerActionException {
		return ((Integer) invoke(new Object[] { addressIdRegex }, new Class[] { String.class })).intValue();
	}

	public int getCustomerCRFQListResultsCount(String customerId, String status) throws ServerActionException {
		return ((Integer) invoke(new Object[] { customerId, status }, new Class[] { String.class, String.class })).intValue();
	}

	/**
	 * Sends the description text and casts the reply to CustomerInstructionVO.
	 */
	public CustomerInstructionVO getCustomerInstructionByDescribe(String describe) throws ServerActionException {
		return (CustomerInstructionVO) invoke(new Object[] { describe }, new Class[] { String.class });
	}

	/**
	 * The id is sent as Integer with Integer.class, not int, so a null id can be passed and the
	 * server method is matched with a wrapper parameter.
	 */
	public CustomerInstructionVO getCustomerInstructionByid(Integer instructid) throws ServerActionException {
		return (CustomerInstructionVO) invoke(new Object[] { instructid }, new Class[] { Integer.class });
	}

	public int getCustomerPartsCount(String customerId) throws ServerActionException {
		return ((Integer) invoke(new Object[] { customerId }, new Class[] { String.class })).intValue();
	}

	public int getDueSalesOrdersCountByAddressId(String customerId) throws ServerActionException {
		return ((Integer) invoke(new Object[] { customerId }, new Class[] { String.class })).intValue();
	}

	public IncotermVO getIncotermById(String id) throws ServerActionException {
		return (IncotermVO) invoke(new Object[] { id }, new Class[] { String.class });
	}

	/**
	 * The reply is cast to BigDecimal[]. Unlike the generic collections elsewhere, an array cast
	 * checks the element type at once, so a wrong reply fails here.
	 */
	public BigDecimal[] getInitDefaultPricePerUnit(BB2Part part, String soNumber) throws ServerActionException {
		return (BigDecimal[]) invoke(new Object[] { part, soNumber }, new Class[] { BB2Part.class, String.class });
	}

	/**
	 * Same argument and return shape as getCustomerInstructionByDescribe, but it is forwarded as a
	 * separate server call.
	 */
	public CustomerInstructionVO getInstructionbyDescribesFroAdd(String describe) throws ServerActionException {
		return (CustomerInstructionVO) invoke(new Object[] { describe }, new Class[] { String.class });
	}

	public int getMyPrintListCount() throws ServerActionException {
		return ((Integer) invoke()).intValue();
	}

	public int getNeedQuoteSGCustRequestForQuoteListResultsCount(String numberLike) throws ServerActionException {
		return ((Integer) invoke(new Object[] { numberLike }, new Class[] { String.class })).intValue();
	}

	/**
	 * Parameterless call; the chart data is built entirely by the server.
	 */
	public IncomeByMonthChartResult getNext12MonthSoShipAmount() throws ServerActionException {
		return (IncomeByMonthChartResult) invoke();
	}

	public int getOpenNotReviewedSalesOrdersCount(String soNumberLike) throws ServerActionException {
		return ((Integer) invoke(new Object[] { soNumberLike }, new Class[] { String.class })).intValue();
	}

	public int getOpenQuoteItemCountByPartPk(PartPK partPk) throws ServerActionException {
		return ((Integer) invoke(new Object[] { partPk }, new Class[] { PartPK.class })).intValue();
	}

	public int getOpenRMAsCount(String rmaNumberLike) throws ServerActionException {
		return ((Integer) invoke(new Object[] { rmaNumberLike }, new Class[] { String.class })).intValue();
	}

	public int getOpenSGCustomerServiceRequestsCount() throws ServerActionException {
		return ((Integer) invoke()).intValue();
	}

	public int getOpenSaleOrderItemByPartPkCount(PartPK partPk) throws ServerActionException {
		return ((Integer) invoke(new Object[] { partPk }, new Class[] { PartPK.class })).intValue();
	}

	public int getOpenSalesOrderItemsWithoutPriceCount() throws ServerActionException {
		return ((Integer) invoke()).intValue();
	}

	public int getOpenSalesOrderWithPrepayCount(String soNumberLike) throws ServerActionException {
		return ((Integer) invoke(new Object[] { soNumberLike }, new Class[] { String.class })).intValue();
	}

	public int getOpenSalesOrdersCountByCustomerAndShipVia(String customerId, String shipVia) throws ServerActionException {
		return ((Integer) invoke(new Object[] { customerId, shipVia }, new Class[] { String.class, String.class })).intValue();
	}

	public int getOpenSalesOrdersWithDuplicateCustomerPoCount() throws ServerActionException {
		return ((Integer) invoke()).intValue();
	}

	public int getOpenSalesOrdersWithoutCustomerPoCount() throws ServerActionException {
		return ((Integer) invoke()).intValue();
	}

	public int getPendingSGCustomerServiceRequestsCount() throws ServerActionException {
		return ((Integer) invoke()).intValue();
	}

	/**
	 * Sends one String and expects a CustomerInstructionVO back, the same shape as
	 * getCustomerInstructionByDescribe.
	 */
	public CustomerInstructionVO getProjectByID(String describe) throws ServerActionException {
		return (CustomerInstructionVO) invoke(new Object[] { describe }, new Class[] { String.class });
	}

	public QuoteBoilerplateVO getQuoteBPByPk(String bpId) throws ServerActionException {
		return (QuoteBoilerplateVO) invoke(new Object[] { bpId }, new Class[] { String.class });
	}

	public QuoteVO getQuoteById(String quoteNumber) throws ServerActionException {
		return (QuoteVO) invoke(new Object[] { quoteNumber }, new Class[] { String.class });
	}

	/**
	 * Returns the count for findQuoteByQuoteNumberLike, unboxed with intValue.
	 */
	public int getQuoteByQuoteNumberLike(String quoteNumberLike) throws ServerActionException {
		return ((Integer) invoke(new Object[] { quoteNumberLike }, new Class[] { String.class })).intValue();
	}

	/**
	 * Twelve filters in the same order as findQuoteItemByDate, minus its two Integer paging
	 * values.
	 */
	public int getQuoteItemCountByDate(PartPK partPk, String quoteNumber, String customerRFQNumber, String customerId, String includeCustomerIds, String excludeCustomerIds, String salesMan, Date fromDate, Date toDate, String status, String currency, Map moreParameters) throws ServerActionException {
		Object[] params = new Object[] { partPk, quoteNumber, customerRFQNumber, customerId, includeCustomerIds, excludeCustomerIds, salesMan, fromDate, toDate, status, currency, moreParameters };
		Class[] types = new Class[] { PartPK.class, String.class, String.class, String.class, String.class, String.class, String.class, Date.class, Date.class, String.class, String.class, Map.class };
		return ((Integer) invoke(params, types)).intValue();
	}

	public int getQuoteItemCountByPartPK(PartPK partPk) throws ServerActionException {
		return ((Integer) invoke(new Object[] { partPk }, new Class[] { PartPK.class })).intValue();
	}

	public int getQuoteedSGCustRequestForQuoteListResultsCount(String numberLike) throws ServerActionException {
		return ((Integer) invoke(new Object[] { numberLike }, new Class[] { String.class })).intValue();
	}

	public RMAReviewVO getRMAReviewVO(String employeeId) throws ServerActionException {
		return (RMAReviewVO) invoke(new Object[] { employeeId }, new Class[] { String.class });
	}

	public int getRMAsCountByRmaNumber(String rmaNumberLike) throws ServerActionException {
		return ((Integer) invoke(new Object[] { rmaNumberLike }, new Class[] { String.class })).intValue();
	}

	/**
	 * Seven String filters matching findRRMA, without paging.
	 */
	public int getRRMACount(String rrmaNumberLike, String status, String project, String requester, String soNumber, String invNumber, String customerID) throws ServerActionException {
		Object[] params = new Object[] { rrmaNumberLike, status, project, requester, soNumber, invNumber, customerID };
		Class[] types = new Class[] { String.class, String.class, String.class, String.class, String.class, String.class, String.class };
		return ((Integer) invoke(params, types)).intValue();
	}

	/**
	 * Same filters as findRmaItemsByDate, including the boolean isRequireDate, but without paging.
	 */
	public int getRmaItemsCountByDate(PartPK partPk, String rmaNumber, String rmaItemNumber, String customerId, String salesMan, String ncrNumber, String status, String accountNumber, String companyUnitId, boolean isRequireDate, Date fromDate, Date toDate) throws ServerActionException {
		Object[] params = new Object[] { partPk, rmaNumber, rmaItemNumber, customerId, salesMan, ncrNumber, status, accountNumber, companyUnitId, isRequireDate, fromDate, toDate };
		Class[] types = new Class[] { PartPK.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, boolean.class, Date.class, Date.class };
		return ((Integer) invoke(params, types)).intValue();
	}

	public int getRmaItemsCountByPart(PartPK partPk) throws ServerActionException {
		return ((Integer) invoke(new Object[] { partPk }, new Class[] { PartPK.class })).intValue();
	}

	/**
	 * No paging: every receiver row for the sales order arrives in one collection.
	 */
	public Collection<RMAReceiverItemListResult> getRmaReceiverBySoNumber(String soNumber) throws ServerActionException {
		return (Collection) invoke(new Object[] { soNumber }, new Class[] { String.class });
	}

	/**
	 * Eleven filters; there is no incluedInventory argument, unlike findRrmaItems.
	 */
	public int getRrmaItemsCount(PartPK partPk, String rrmaNumber, String rrmaItemNumber, String customerId, String salesMan, String status, String accountNumber, String companyUnitId, boolean isRequireDate, Date fromDate, Date toDate) throws ServerActionException {
		Object[] params = new Object[] { partPk, rrmaNumber, rrmaItemNumber, customerId, salesMan, status, accountNumber, companyUnitId, isRequireDate, fromDate, toDate };
		Class[] types = new Class[] { PartPK.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, boolean.class, Date.class, Date.class };
		return ((Integer) invoke(params, types)).intValue();
	}

	public int getSGCategorysCountByCategory(String category) throws ServerActionException {
		return ((Integer) invoke(new Object[] { category }, new Class[] { String.class })).intValue();
	}

	public SGCustomerServiceRequestVO getSGCustomerServiceRequest(String requestNumber) throws ServerActionException {
		return (SGCustomerServiceRequestVO) invoke(new Object[] { requestNumber }, new Class[] { String.class });
	}

	/**
	 * Nine filters in the same order as findSGCustomerServiceRequestsByDate, minus paging.
	 */
	public int getSGCustomerServiceRequestsCountByDate(String requestNumber, String customerId, String partNumber, String partType, String serialNumber, String status, String dateType, Date fromDate, Date toDate) throws ServerActionException {
		Object[] params = new Object[] { requestNumber, customerId, partNumber, partType, serialNumber, status, dateType, fromDate, toDate };
		Class[] types = new Class[] { String.class, String.class, String.class, String.class, String.class, String.class, String.class, Date.class, Date.class };
		return ((Integer) invoke(params, types)).intValue();
	}

	public int getSGPartCatalogResultsCount(String catalog, String partNumber) throws ServerActionException {
		return ((Integer) invoke(new Object[] { catalog, partNumber }, new Class[] { String.class, String.class })).intValue();
	}

	public int getSGPartCatalogResultsforCustomerIDCount(String customerId, String partNumber) throws ServerActionException {
		return ((Integer) invoke(new Object[] { customerId, partNumber }, new Class[] { String.class, String.class })).intValue();
	}

	public int getSGPartRulesByRuleNumberCount(String ruleNumber) throws ServerActionException {
		return ((Integer) invoke(new Object[] { ruleNumber }, new Class[] { String.class })).intValue();
	}

	public int getSGSaleItemsCount(String customerId) throws ServerActionException {
		return ((Integer) invoke(new Object[] { customerId }, new Class[] { String.class })).intValue();
	}

	/**
	 * Returns all shipper item rows for one sales order in one call, without paging.
	 */
	public Collection<SOShipperItemListResult> getSOShipperItemListResultsOfSalesOrder(String soNumber) throws ServerActionException {
		return (Collection) invoke(new Object[] { soNumber }, new Class[] { String.class });
	}

	public SalesOrderBoilerplateVO getSalesOrderBPByPk(String bpId) throws ServerActionException {
		return (SalesOrderBoilerplateVO) invoke(new Object[] { bpId }, new Class[] { String.class });
	}

	public int getSalesOrderBPCountBybpID(String bpId) throws ServerActionException {
		return ((Integer) invoke(new Object[] { bpId }, new Class[] { String.class })).intValue();
	}

	/**
	 * Single sales order lookup by number; the reply is cast to SalesOrderVO.
	 */
	public SalesOrderVO getSalesOrderById(String soNumber) throws ServerActionException {
		return (SalesOrderVO) invoke(new Object[] { soNumber }, new Class[] { String.class });
	}

	public SalesOrderReviewVO getSalesOrderControlByEmployeeId(String employeeId) throws ServerActionException {
		return (SalesOrderReviewVO) invoke(new Object[] { employeeId }, new Class[] { String.class });
	}

	public int getSalesOrderItemByPartPkCount(PartPK partPk) throws ServerActionException {
		return ((Integer) invoke(new Object[] { partPk }, new Class[] { PartPK.class })).intValue();
	}

	/**
	 * Looks up one item by its composite key SalesOrderItemPK rather than by separate number
	 * arguments.
	 */
	public SalesOrderItemVO getSalesOrderItemByPk(SalesOrderItemPK pk) throws ServerActionException {
		return (SalesOrderItemVO) invoke(new Object[] { pk }, new Class[] { SalesOrderItemPK.class });
	}

	/**
	 * Twenty filters mirroring findSalesOrderItemsByDate; isHold is again at position eighteen.
	 */
	public int getSalesOrderItemsCountByDate(String partNumberLike, String partType, String customerId, String includeCustomerIds, String excludeCustomerIds, String salesMan, String status, String productCode, String commodityCode, String projectName, String dateColumn, Date fromDate, Date toDate, String currency, String salesCodeID, String accountNumber, String companyUnitId, boolean isHold, String state, String incotermPort) throws ServerActionException {
		Object[] params = new Object[] { partNumberLike, partType, customerId, includeCustomerIds, excludeCustomerIds, salesMan, status, productCode, commodityCode, projectName, dateColumn, fromDate, toDate, currency, salesCodeID, accountNumber, companyUnitId, isHold, state, incotermPort };
		Class[] types = new Class[] { String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, Date.class, Date.class, String.class, String.class, String.class, String.class, boolean.class, String.class, String.class };
		return ((Integer) invoke(params, types)).intValue();
	}

	/**
	 * The id is sent as Long with Long.class, so the server method is matched with a wrapper
	 * parameter and null can be passed.
	 */
	public SalesOrderVO getSalesOrderWithOrderApplyByWo(Long orderApprovalId) throws ServerActionException {
		return (SalesOrderVO) invoke(new Object[] { orderApprovalId }, new Class[] { Long.class });
	}

	public int getSalesOrdersBySoNumberCount(String soNumberLike) throws ServerActionException {
		return ((Integer) invoke(new Object[] { soNumberLike }, new Class[] { String.class })).intValue();
	}

	public int getSalesOrdersCountByCustomerPo(String customerPoLike) throws ServerActionException {
		return ((Integer) invoke(new Object[] { customerPoLike }, new Class[] { String.class })).intValue();
	}

	/**
	 * The id is boxed into the Object array but described as int.class, so the server method is
	 * matched with a primitive int parameter.
	 */
	public SalesmanVO getSalesmanByPk(int salesmanId) throws ServerActionException {
		return (SalesmanVO) invoke(new Object[] { salesmanId }, new Class[] { int.class });
	}

	public int getSalesmanCountById(String idLike) throws ServerActionException {
		return ((Integer) invoke(new Object[] { idLike }, new Class[] { String.class })).intValue();
	}

	public int getSalesmanCountByLastName(String lastName) throws ServerActionException {
		return ((Integer) invoke(new Object[] { lastName }, new Class[] { String.class })).intValue();
	}

	/**
	 * HashSet.class is sent as the parameter type and the reply is cast to a raw HashMap. Its keys
	 * and values are not checked against BB2Part and BB2WeightInfoResult until they are read.
	 */
	public HashMap<BB2Part, BB2WeightInfoResult> getWeightInfo(HashSet<BB2Part> parts) throws ServerActionException {
		return (HashMap) invoke(new Object[] { parts }, new Class[] { HashSet.class });
	}

	/**
	 * Sends the quote, the part key, the quantity and the isTool flag in that order. The new item
	 * comes back from the server, built there.
	 */
	public QuoteItemVO initQuoteItem(QuoteVO qtVo, PartPK partPk, BigDecimal quantity, boolean isTool) throws ServerActionException {
		Object[] params = new Object[] { qtVo, partPk, quantity, isTool };
		Class[] types = new Class[] { QuoteVO.class, PartPK.class, BigDecimal.class, boolean.class };
		return (QuoteItemVO) invoke(params, types);
	}

	/**
	 * Same argument layout as initQuoteItem, with an RMA in first place.
	 */
	public ReturnMaterialAuthorizationItemVO initRmaItem(ReturnMaterialAuthorizationVO rmaVo, PartPK partPk, BigDecimal quantity, boolean isTool) throws ServerActionException {
		Object[] params = new Object[] { rmaVo, partPk, quantity, isTool };
		Class[] types = new Class[] { ReturnMaterialAuthorizationVO.class, PartPK.class, BigDecimal.class, boolean.class };
		return (ReturnMaterialAuthorizationItemVO) invoke(params, types);
	}

	/**
	 * Four-argument overload. Both overloads call a server method of the same name, so the class
	 * array, four entries here, is what tells them apart.
	 */
	public SalesOrderItemVO initSalesOrderItem(SalesOrderVO soVo, PartPK partPk, BigDecimal quantity, boolean isTool) throws ServerActionException {
		Object[] params = new Object[] { soVo, partPk, quantity, isTool };
		Class[] types = new Class[] { SalesOrderVO.class, PartPK.class, BigDecimal.class, boolean.class };
		return (SalesOrderItemVO) invoke(params, types);
	}

	/**
	 * Five-argument overload that adds isPOS. Its five-entry class array selects the matching
	 * server method rather than the four-argument one.
	 */
	public SalesOrderItemVO initSalesOrderItem(SalesOrderVO soVo, PartPK partPk, BigDecimal quantity, boolean isTool, boolean isPOS) throws ServerActionException {
		Object[] params = new Object[] { soVo, partPk, quantity, isTool, isPOS };
		Class[] types = new Class[] { SalesOrderVO.class, PartPK.class, BigDecimal.class, boolean.class, boolean.class };
		return (SalesOrderItemVO) invoke(params, types);
	}

	/**
	 * The Boolean reply is unboxed with booleanValue. A null reply throws a NullPointerException
	 * rather than reading as false.
	 */
	public boolean isContractPriceItemExistent(ContractPriceItemPK pk) throws ServerActionException {
		return ((Boolean) invoke(new Object[] { pk }, new Class[] { ContractPriceItemPK.class })).booleanValue();
	}

	/**
	 * Existence check by boilerplate id; like the other is methods, it depends on a non-null
	 * Boolean reply.
	 */
	public boolean isQuoteBoilerplateExist(String bpId) throws ServerActionException {
		return ((Boolean) invoke(new Object[] { bpId }, new Class[] { String.class })).booleanValue();
	}

	public boolean isSalesOrderBoilerplateExist(String bpId) throws ServerActionException {
		return ((Boolean) invoke(new Object[] { bpId }, new Class[] { String.class })).booleanValue();
	}

	/**
	 * Checks by sales order number; the same number is the key for getSalesOrderById.
	 */
	public boolean isSalesOrderExist(String soNumber) throws ServerActionException {
		return ((Boolean) invoke(new Object[] { soNumber }, new Class[] { String.class })).booleanValue();
	}

	/**
	 * Checks by sales order number; addMyPrintList takes the same number.
	 */
	public boolean isSalesOrderInMyPrintList(String soNumber) throws ServerActionException {
		return ((Boolean) invoke(new Object[] { soNumber }, new Class[] { String.class })).booleanValue();
	}

	/**
	 * Checks by the composite key that getSalesOrderItemByPk takes.
	 */
	public boolean isSalesOrderItemExist(SalesOrderItemPK pk) throws ServerActionException {
		return ((Boolean) invoke(new Object[] { pk }, new Class[] { SalesOrderItemPK.class })).booleanValue();
	}

	/**
	 * Takes only the quote number, while reviewRma and reviewSalesOrder take a whole VO.
	 */
	public QuoteVO reviewQuote(String quoteNumber) throws ServerActionException {
		return (QuoteVO) invoke(new Object[] { quoteNumber }, new Class[] { String.class });
	}

	public ReturnMaterialAuthorizationVO reviewRma(ReturnMaterialAuthorizationVO vo) throws ServerActionException {
		return (ReturnMaterialAuthorizationVO) invoke(new Object[] { vo }, new Class[] { ReturnMaterialAuthorizationVO.class });
	}

	/**
	 * The reviewed order is the object the server returns, cast to SalesOrderVO.
	 */
	public SalesOrderVO reviewSalesOrder(SalesOrderVO vo) throws ServerActionException {
		return (SalesOrderVO) invoke(new Object[] { vo }, new Class[] { SalesOrderVO.class });
	}

	/**
	 * Returns the server's String reply instead of an updated VO.
	 */
	public String updateCatalog(CatalogVO vo) throws ServerActionException {
		return (String) invoke(new Object[] { vo }, new Class[] { CatalogVO.class });
	}

	public String updateContractPrice(ContractPriceVO vo) throws ServerActionException {
		return (String) invoke(new Object[] { vo }, new Class[] { ContractPriceVO.class });
	}

	public ContractPriceItemVO updateContractPriceItem(ContractPriceItemVO vo) throws ServerActionException {
		return (ContractPriceItemVO) invoke(new Object[] { vo }, new Class[] { ContractPriceItemVO.class });
	}

	public CustomerInstructionVO updateCustomerInstruct(CustomerInstructionVO vo) throws ServerActionException {
		return (CustomerInstructionVO) invoke(new Object[] { vo }, new Class[] { CustomerInstructionVO.class });
	}

	public IncotermVO updateIncoterm(IncotermVO vo) throws ServerActionException {
		return (IncotermVO) invoke(new Object[] { vo }, new Class[] { IncotermVO.class });
	}

	public QuoteVO updateQuote(QuoteVO vo) throws ServerActionException {
		return (QuoteVO) invoke(new Object[] { vo }, new Class[] { QuoteVO.class });
	}

	public QuoteBoilerplateVO updateQuoteBP(QuoteBoilerplateVO vo) throws ServerActionException {
		return (QuoteBoilerplateVO) invoke(new Object[] { vo }, new Class[] { QuoteBoilerplateVO.class });
	}

	/**
	 * The reply is a String, not the RMAReviewVO that was sent.
	 */
	public String updateRMAReview(RMAReviewVO vo) throws ServerActionException {
		return (String) invoke(new Object[] { vo }, new Class[] { RMAReviewVO.class });
	}

	public String updateRma(ReturnMaterialAuthorizationVO vo) throws ServerActionException {
		return (String) invoke(new Object[] { vo }, new Class[] { ReturnMaterialAuthorizationVO.class });
	}

	public SGCustomerServiceRequestVO updateSGCustomerServiceRequest(SGCustomerServiceRequestVO vo) throws ServerActionException {
		return (SGCustomerServiceRequestVO) invoke(new Object[] { vo }, new Class[] { SGCustomerServiceRequestVO.class });
	}

	/**
	 * Like updateRma and updateCatalog, returns a String instead of the updated VO.
	 */
	public String updateSalesOrder(SalesOrderVO vo) throws ServerActionException {
		return (String) invoke(new Object[] { vo }, new Class[] { SalesOrderVO.class });
	}

	public SalesOrderBoilerplateVO updateSalesOrderBP(SalesOrderBoilerplateVO vo) throws ServerActionException {
		return (SalesOrderBoilerplateVO) invoke(new Object[] { vo }, new Class[] { SalesOrderBoilerplateVO.class });
	}

	public SalesOrderReviewVO updateSalesOrderControl(SalesOrderReviewVO vo) throws ServerActionException {
		return (SalesOrderReviewVO) invoke(new Object[] { vo }, new Class[] { SalesOrderReviewVO.class });
	}

	/**
	 * Returns the server's SalesmanVO reply. It pairs with addSalesman, which only takes a last
	 * name.
	 */
	public SalesmanVO updateSalesman(SalesmanVO vo) throws ServerActionException {
		return (SalesmanVO) invoke(new Object[] { vo }, new Class[] { SalesmanVO.class });
	}

	/**
	 * Uploads or replaces a quote document described by the agent. The reply is cast through raw
	 * Collection without element checks.
	 */
	public Collection<QuoteDocumentVO> uploadOrUpdateQuoteDocument(MiscDocAgent agent) throws ServerActionException {
		return (Collection) invoke(new Object[] { agent }, new Class[] { MiscDocAgent.class });
	}

	public Collection<ReturnMaterialAuthorizationDocumentVO> uploadOrUpdateRMADocument(MiscDocAgent agent) throws ServerActionException {
		return (Collection) invoke(new Object[] { agent }, new Class[] { MiscDocAgent.class });
	}

	/**
	 * Same shape as uploadOrUpdateQuoteDocument and uploadOrUpdateRMADocument, but sales order
	 * document VOs are expected in the reply.
	 */
	public Collection<SalesOrderDocumentVO> uploadOrUpdateSODocument(MiscDocAgent agent) throws ServerActionException {
		return (Collection) invoke(new Object[] { agent }, new Class[] { MiscDocAgent.class });
	}
}
