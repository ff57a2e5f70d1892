package bb.access.bean;
import bb.access.dao.PurchaseOrderDao;
import bb.access.dao.RfqDao;
import bb.access.dao.SwapOrderDao;
import bb.biz.pur.executer.AddPurchaseOrderByMPNPartExecuter;
import bb.biz.pur.executer.AddSwapOrderApprovalExecuter;
import bb.biz.pur.executer.AddSwapOrderExecuter;
import bb.biz.pur.executer.ApproveSwapOrderExecuter;
import bb.biz.pur.executer.CancelRTVExecuter;
import bb.biz.pur.executer.CancelRfqExecuter;
import bb.biz.pur.executer.CancelSwapExecuter;
import bb.biz.pur.executer.InitSwapOrderItemExecuter;
import bb.biz.pur.executer.SaveMPNPartExecuter;
import bb.biz.pur.executer.UpdateSwapOrderApprovalExecuter;
import bb.biz.pur.executer.UpdateSwapOrderExecuter;
import bb.biz.sales.executer.InitDefaultPartPricePerUnit;
import bb.common.BB2Part;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.InventoryListResult;
import bb.common.InvokeException;
import bb.common.PartBoilerplateListResult;
import bb.common.PartBoilerplateVO;
import bb.common.PartPK;
import bb.common.PartRequiredReportDetailListResult;
import bb.common.PfReceiverVO;
import bb.common.PurchaseOrderBoilerplateVO;
import bb.common.PurchaseOrderItemListResult;
import bb.common.PurchaseOrderListResult;
import bb.common.RequestForQuoteItemListResult;
import bb.common.SwapOrderApprovalVO;
import bb.common.SwapOrderItemListResult;
import bb.common.SwapOrderItemVO;
import bb.common.SwapOrderListResult;
import bb.common.SwapOrderVO;
import bb.common.box.PurchasingBox;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Map;

/**
 * Purchasing access methods for purchase orders, requests for quote, swap orders,
 * swap approvals, MPN parts, part boilerplates and part-related reports. Each method
 * delegates to a DAO or an executer and wraps failures in InvokeException.
 */
public class PurchasingAccessBean extends BasicBean implements PurchasingBox {
    @Override
    public int getPurchaseOrderItemCountByProject(String startWith, String status, String dateType, Date startDate, Date toDate, String project) throws InvokeException {
        try {
            return new PurchaseOrderDao(getBB2Account()).getPurchaseOrderItemCountByProject(startWith, status, dateType, startDate,
                    toDate, project);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    @Override
    public Collection<RequestForQuoteItemListResult> findRequestForQuoteItemListResultsByPartNumberAndDateLike(
                                                                                                               String searchText,
                                                                                                               String partType,
                                                                                                               String dateType,
                                                                                                               Date dateBegin,
                                                                                                               Date dateEnd, String vendorId, String buyer, String projectName, String requester, int firstIndex, int length) throws InvokeException {
        try {
            // The DAO takes firstIndex and length before projectName and requester, unlike this
            // method's own parameter order, so any reordering must be done on both sides to keep
            // values in the right slots.
            return new RfqDao(getBB2Account()).findRequestForQuoteItemListResultsByPartNumberLikeAndDate(searchText, partType, dateType, dateBegin, dateEnd, vendorId, buyer, firstIndex, length, projectName, requester);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    @Override
    public Collection<RequestForQuoteItemListResult> findRequestForQuoteItemListResultsByPartNumberAndDateLike(
                                                                                                               String searchText,
                                                                                                               String partType,
                                                                                                               String dateType,
                                                                                                               Date dateBegin,
                                                                                                               Date dateEnd, String vendorId, boolean vendorIdLike, int firstIndex, int length) throws InvokeException {
        try {
            // The vendorIdLike flag is forwarded unchanged here, unlike in the matching count
            // overload.
            return new RfqDao(getBB2Account()).findRequestForQuoteItemListResultsByPartNumberLikeAndDate(searchText, partType, dateType, dateBegin, dateEnd, vendorId, vendorIdLike, firstIndex, length);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    @Override
    public int getRequestForQuoteItemListResultsCountByPartNumberAndDateLike(
                                                                             String searchText,
                                                                             String partType,
                                                                             String dateType,
                                                                             Date dateBegin,
                                                                             Date dateEnd, String vendorId, String buyer, String projectName, String requester) throws InvokeException {
        try {
            // The buyer, project and requester filters reach the DAO here, but the paging
            // variant's vendorId-like flag does not: this count always passes true for that
            // position, plus an empty string and two false flags, so it must stay in step with the
            // list query it counts for.
            return new RfqDao(getBB2Account()).getRequestForQuoteItemListResultsCountByPartNumberLikeAndDate(searchText, partType, dateType, dateBegin, dateEnd, vendorId, true, "", false, false, buyer, projectName, requester);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    @Override
    public int getRequestForQuoteItemListResultsCountByPartNumberAndDateLike(
                                                                             String searchText,
                                                                             String partType,
                                                                             String dateType,
                                                                             Date dateBegin,
                                                                             Date dateEnd, String vendorId, boolean vendorIdLike) throws InvokeException {
        try {
            // The vendorIdLike argument is ignored; the DAO always receives false in its place,
            // with an empty string and two false flags after the vendor id. A caller that passes
            // true gets a count that may not match the rows returned by the list overload, which
            // does forward the flag.
            return new RfqDao(getBB2Account()).getRequestForQuoteItemListResultsCountByPartNumberLikeAndDate(searchText, partType, dateType, dateBegin, dateEnd, vendorId, false, "", false, false);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    @Override
    public String addSwapOrder(String vendId) throws InvokeException {
        try {
            // The executer result is cast to String; a result of another type throws
            // ClassCastException, which is not wrapped in InvokeException.
            return (String) new AddSwapOrderExecuter(vendId, getBB2Account()).execute();
        } catch (BizException e) {
            throw new InvokeException(e);
        }
    }

    @Override
    public SwapOrderVO updateSwapOrder(SwapOrderVO vo) throws InvokeException {
        try {
            // Returns the executer's SwapOrderVO rather than the argument, so callers should use
            // the returned object after the update.
            return (SwapOrderVO) new UpdateSwapOrderExecuter(vo, getBB2Account()).execute();
        } catch (BizException e) {
            throw new InvokeException(e);
        }
    }

    @Override
    public void deleteSwapOrder(SwapOrderVO vo) throws InvokeException {
        try {
            // Deletion goes straight to the DAO, not through an executer, so it runs without the
            // business steps an executer would apply.
            new SwapOrderDao(getBB2Account()).deleteSwapOrder(vo);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }

    }

    @Override
    public SwapOrderVO getSwapOrderVOBySwapNumber(String swapNumber) throws InvokeException {
        try {
            return new SwapOrderDao(getBB2Account()).getSwapOrderVOBySwapNumber(swapNumber);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }

    }

    @Override
    public Collection<SwapOrderListResult> findOpenSwapOrder(String swoNumber, int firstIndex, int maxLength) throws InvokeException {
        try {
            // firstIndex and maxLength page the open swap orders; use getOpenSwapOrderCount with
            // the same swoNumber for the total.
            return new SwapOrderDao(getBB2Account()).findOpenSwapOrder(swoNumber, firstIndex, maxLength);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    @Override
    public int getOpenSwapOrderCount(String swoNumber) throws InvokeException {
        try {
            return new SwapOrderDao(getBB2Account()).getOpenSwapOrderCount(swoNumber);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    @Override
    public Collection<SwapOrderItemListResult> findSwapOrderByDate(String swoNumber,
                                                                   PartPK partPk,
                                                                   String dateType,
                                                                   Date startDate,
                                                                   Date toDate,
                                                                   String vendorId,
                                                                   String buyer,
                                                                   String projectName,
                                                                   String relatedDoc,
                                                                   String status,
                                                                   String partFrom,
                                                                   int firstIndex,
                                                                   int maxLength) throws InvokeException {
        try {
            // Every filter is forwarded in the same order to the DAO; getSwapOrderCountByDate
            // takes the same filters without paging and must be called with identical values for
            // the totals to agree.
            return new SwapOrderDao(getBB2Account()).findSwapOrderByDate(swoNumber, partPk, dateType, startDate, toDate, vendorId, buyer, projectName, relatedDoc, status, partFrom, firstIndex, maxLength);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    @Override
    public int getSwapOrderCountByDate(String swoNumber,
                                       PartPK partPk,
                                       String dateType,
                                       Date startDate,
                                       Date toDate,
                                       String vendorId,
                                       String buyer,
                                       String projectName,
                                       String relatedDoc,
                                       String status,
                                       String partFrom) throws InvokeException {
        try {
            return new SwapOrderDao(getBB2Account()).getSwapOrderCountByDate(swoNumber, partPk, dateType, startDate, toDate, vendorId, buyer, projectName, relatedDoc, status, partFrom);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    @Override
    public Collection<SwapOrderItemListResult> findCancelledSwapOrder(int firstIndex, int maxLength) throws InvokeException {
        try {
            return new SwapOrderDao(getBB2Account()).findCancelledSwapOrder(firstIndex, maxLength);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    @Override
    public int getCancelledSwapOrderCount() throws InvokeException {
        try {
            return new SwapOrderDao(getBB2Account()).getCancelledSwapOrderCount();
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    @Override
    public SwapOrderItemVO initSwapOrderItem(SwapOrderVO toVo, PartPK partPk, BigDecimal quantity, boolean isTool) throws InvokeException {
        try {
            // The result is cast to SwapOrderItemVO; the isTool flag and quantity are handed to
            // the executer unchecked.
            return (SwapOrderItemVO) new InitSwapOrderItemExecuter(toVo, partPk, quantity, isTool, getBB2Account()).execute();
        } catch (BizException e) {
            throw new InvokeException(e);
        }
    }

    @Override
    public SwapOrderVO approvalSwapOrder(SwapOrderVO toVO) throws InvokeException {
        try {
            // Approval runs through an executer, so business rules raised as BizException surface
            // to the caller as InvokeException.
            return (SwapOrderVO) new ApproveSwapOrderExecuter(toVO, getBB2Account()).execute();
        } catch (BizException e) {
            throw new InvokeException(e);
        }
    }

    @Override
    public Collection<SwapOrderListResult> findSwapOrders(String swoNumber, String vendorId, String buyer, String projectName, String relatedDoc, String[] status, Date startDate, Date toDate, int firstIndex, int maxLength) throws InvokeException {
        try {
            // status is an array of states; the count method takes the same array and filters and
            // must receive identical values.
            return new SwapOrderDao(getBB2Account()).findSwapOrders(swoNumber, vendorId, buyer, projectName, relatedDoc, status, startDate, toDate, firstIndex, maxLength);

        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    @Override
    public int getSwapOrdersCount(String swoNumber, String vendorId, String buyer, String projectName, String relatedDoc, String[] status, Date startDate, Date toDate) throws InvokeException {
        try {
            return new SwapOrderDao(getBB2Account()).getSwapOrdersCount(swoNumber, vendorId, buyer, projectName, relatedDoc, status, startDate, toDate);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    @Override
    public SwapOrderApprovalVO addSwapOrderApproval(String employeeId) throws InvokeException {
        try {
            // The executer builds the approval record for employeeId and the result is cast to
            // SwapOrderApprovalVO.
            return (SwapOrderApprovalVO) new AddSwapOrderApprovalExecuter(employeeId, getBB2Account()).execute();
        } catch (BizException e) {
            throw new InvokeException(e);
        }
    }

    @Override
    public void updateSwapOrderApproval(SwapOrderApprovalVO vo) throws InvokeException {
        try {
            // Any value the executer returns is discarded; failures are reported only by
            // exception.
            new UpdateSwapOrderApprovalExecuter(vo, getBB2Account()).execute();
        } catch (BizException e) {
            throw new InvokeException(e);
        }
    }

    @Override
    public void deleteSwapOrderApproval(String employeeId) throws InvokeException {
        try {
            // Deletion is keyed by employee id alone and goes directly to the DAO.
            new SwapOrderDao(getBB2Account()).deleteSwapOrderApproval(employeeId);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }

    }

    @Override
    public SwapOrderApprovalVO getSwapOrderApprovalByEmployeeId(String employeeId) throws InvokeException {
        try {
            return new SwapOrderDao(getBB2Account()).getSwapOrderApprovalByEmployeeId(employeeId);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    @Override
    public Collection<SwapOrderApprovalVO> findAllSwapOrderApproval(int firstIndex, int maxLength) throws InvokeException {
        try {
            return new SwapOrderDao(getBB2Account()).findAllSwapOrderApproval(firstIndex, maxLength);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    @Override
    public int getAllSwapOrderApprovalCount() throws InvokeException {
        try {
            // Integer.valueOf boxes the DAO result and the return unboxes it again, so the value
            // is returned as the DAO gave it.
            return Integer.valueOf(new SwapOrderDao(getBB2Account()).getAllSwapOrderApprovalCount());
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    @Override
    public void importTempMpn(Collection<Map> datas) throws InvokeException {
        try {
            // Each map in datas is passed unchanged to the DAO for import.
            new PurchaseOrderDao(getBB2Account()).importTempMpn(datas);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }


    @Override
    public Collection<Map> findAllMPNParts() throws InvokeException {
        try {
            return new PurchaseOrderDao(getBB2Account()).findAllMPNParts();
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    @Override
    public void saveMPNPart(ArrayList<Map> datas) throws InvokeException {
        try {
            // Saving runs through an executer, unlike the import above, which goes straight to the
            // DAO.
            new SaveMPNPartExecuter(datas, getBB2Account()).execute();
        } catch (BizException e) {
            throw new InvokeException(e);
        }
    }

    @Override
    public String addPurchaseOrderByMPNPart(String vendorId) throws InvokeException {
        try {
            // Returns the String produced by the executer for the given vendor.
            return (String) new AddPurchaseOrderByMPNPartExecuter(vendorId, getBB2Account()).execute();
        } catch (BizException e) {
            throw new InvokeException(e);
        }
    }

    public Collection<PurchaseOrderListResult> findAllPurchaseOrdersWithStart(String start, int firstIndex, int maxLength) throws InvokeException {
        try {
            return new PurchaseOrderDao(getBB2Account()).findAllPurchaseOrders(start, firstIndex, maxLength);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /**
     * Pairs with findAllPurchaseOrdersWithStart; the same start value should be used for both so
     * page counts match the rows fetched.
     */
    public int getAllPurchaseOrdersCountWithStart(String start) throws InvokeException {
        try {
            return new PurchaseOrderDao(getBB2Account()).getAllPurchaseOrdersCount(start);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    @Override
    public BigDecimal getInitDefaultCostPerUnit(BB2Part part, String poNumber) throws InvokeException {
        try {
            // The false argument is passed as the second flag to InitDefaultPartPricePerUnit for
            // every call from this bean; the result is cast to BigDecimal, so the executer must
            // return that type or a ClassCastException escapes unwrapped.
            return (BigDecimal) new InitDefaultPartPricePerUnit(part, false, poNumber, getBB2Account()).execute();
        } catch (BizException e) {
            throw new InvokeException(e);
        }
    }

    @Override
    public String cancelRfq(String rfqNumber) throws InvokeException {
        try {
            // The three cancel methods below each return the executer's String result, cast
            // without a type check.
            return (String) new CancelRfqExecuter(rfqNumber, getBB2Account()).execute();
        } catch (BizException e) {
            throw new InvokeException(e);
        }
    }

    @Override
    public String cancelSwap(String swapNumber) throws InvokeException {
        try {
            return (String) new CancelSwapExecuter(swapNumber, getBB2Account()).execute();
        } catch (BizException e) {
            throw new InvokeException(e);
        }
    }

    @Override
    public String cancelRTV(String rtvNumber) throws InvokeException {
        try {
            return (String) new CancelRTVExecuter(rtvNumber, getBB2Account()).execute();
        } catch (BizException e) {
            throw new InvokeException(e);
        }
    }

    @Override
    public Collection<PurchaseOrderItemListResult> findPurchaseOrdersByRefdoc(String poNumber, String woNumber, String woItemNumber, Date dateFrom, Date dateTo, String status, Map clientMap, int firstIndex, int maxLength) throws InvokeException {
        try {
            // clientMap is passed through untyped; the count method
            // getPurchaseOrdersCountByByRefdoc takes the same filters without paging.
            return new PurchaseOrderDao(getBB2Account()).findPurchaseOrdersByRefdoc(poNumber, woNumber, woItemNumber, dateFrom, dateTo, status, clientMap, firstIndex, maxLength);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    @Override
    public int getPurchaseOrdersCountByByRefdoc(String poNumber, String woNumber, String woItemNumber, Date dateFrom, Date dateTo, String status, Map clientMap) throws InvokeException {
        try {
            return new PurchaseOrderDao(getBB2Account()).getPurchaseOrdersCountByByRefdoc(poNumber, woNumber, woItemNumber, dateFrom, dateTo, status, clientMap);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    @Override
    public int getPurchasedPartInfor(Date dateFrom, Date dateTo, String partFrom, String partNumber, String partType, String vendorId, String productCode) throws InvokeException {
        try {
            // Despite the get prefix this returns an int count, matching the paged
            // findPurchasedPartInfor below.
            return new PurchaseOrderDao(getBB2Account()).getPurchasedPartInfor(dateFrom, dateTo, partFrom, partNumber, partType, vendorId, productCode);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    @Override
    public Collection<InventoryListResult> findPurchasedPartInfor(Date dateFrom, Date dateTo, String partFrom, String partNumber, String partType, String vendorId, String productCode, int firstIndex, int maxLength) throws InvokeException {
        try {
            return new PurchaseOrderDao(getBB2Account()).findPurchasedPartInfor(dateFrom, dateTo, partFrom, partNumber, partType, vendorId, productCode, firstIndex, maxLength);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }

    }

    @Override
    public Collection<PurchaseOrderItemListResult> getPurchaseOrdersByRefdocTotal(String poNumber, String woNumber, String woItemNumber, Date dateFrom, Date dateTo, String status, Map clientMap) throws InvokeException {
        try {
            // Returns all matching rows without paging, as a totals collection.
            return new PurchaseOrderDao(getBB2Account()).getPurchaseOrdersByRefdocTotal(poNumber, woNumber, woItemNumber, dateFrom, dateTo, status, clientMap);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    @Override
    public BigDecimal getLastYearReceiverAvgCost(Map parameters) throws InvokeException {
        try {
            // The contents of parameters are read by the DAO; this method adds no keys.
            return new PurchaseOrderDao(getBB2Account()).getLastYearReceiverAvgCost(parameters);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    @Override
    public Collection<PartBoilerplateListResult> findPartBPListResultByPart(Map parameters, int firstIndex, int maxLength) throws InvokeException {
        try {
            // Paged counterpart of getPartBPListResultByPartCount, which takes the same parameters
            // map.
            return new PurchaseOrderDao(getBB2Account()).findPartBPListResultByPart(parameters, firstIndex, maxLength);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    @Override
    public int getPartBPListResultByPartCount(Map parameters) throws InvokeException {
        try {
            return new PurchaseOrderDao(getBB2Account()).getPartBPListResultByPartCount(parameters);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    @Override
    public void deletePartBp(Map parameters) throws InvokeException {
        try {
            // Delete and update of part boilerplates go straight to the DAO without an executer.
            new PurchaseOrderDao(getBB2Account()).deletePartBp(parameters);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    @Override
    public void updatePartBPs(Map parameters) throws InvokeException {
        try {
            new PurchaseOrderDao(getBB2Account()).updatePartBPs(parameters);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    @Override
    public Collection<PartBoilerplateVO> findPartBPsByPart(Map parameters, int firstIndex, int maxLength) throws InvokeException {
        try {
            return new PurchaseOrderDao(getBB2Account()).findPartBPsByPart(parameters, firstIndex, maxLength);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    @Override
    public Collection<PartRequiredReportDetailListResult> findPartRequiredReportDetailList(Map args, int firstIndex, int maxLength) throws InvokeException {
        try {
            return new PurchaseOrderDao(getBB2Account()).findPartRequiredReportDetailList(args, firstIndex, maxLength);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    @Override
    public Collection<PurchaseOrderBoilerplateVO> getAllDefaultBP() throws InvokeException {
        try {
            return new PurchaseOrderDao(getBB2Account()).getAllDefaultBP();
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    @Override
    public Collection<PfReceiverVO> findPfReceiverByRelatedDoc(String relatedDoc, String vendorID) throws InvokeException {
        try {
            // Both relatedDoc and vendorID are passed to the DAO as given.
            return new PurchaseOrderDao(getBB2Account()).findPfReceiverByRelatedDoc(relatedDoc, vendorID);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }


}
