package bb.access.bean;
import bb.access.dao.PurchaseOrderDao;
import bb.access.dao.RfqDao;
import bb.biz.pur.executer.AddPurchaseOrderApprovalExecuter;
import bb.biz.pur.executer.AddRequestForQuoteExecuter;
import bb.biz.pur.executer.ApproveRequestForQuoteExecuter;
import bb.biz.pur.executer.CopyQuoteToPOWSExecuter;
import bb.biz.pur.executer.CopySOToPOWSExecuter;
import bb.biz.pur.executer.UpdatePurchaseOrderApprovalExecuter;
import bb.biz.pur.executer.UpdateRequestForQuoteExecuter;
import bb.biz.sales.executer.CopyQuoteToRFQExecuter;
import bb.biz.sales.executer.CopySOToRFQExecuter;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.InvokeException;
import bb.common.POItemByRefDoc1ListResult;
import bb.common.PartPK;
import bb.common.PurchaseOrderApprovalVO;
import bb.common.PurchaseOrderItemListResult;
import bb.common.PurchaseWorkSheetVO;
import bb.common.RequestForQuoteItemListResult;
import bb.common.RequestForQuoteItemPK;
import bb.common.RequestForQuoteItemVO;
import bb.common.RequestForQuoteListResult;
import bb.common.RequestForQuoteVO;
import bb.common.TotalAmountInPOByRefDoc;
import bb.common.TotalByDateResult;
import bb.common.box.PurchasingBox;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;

public class PurchasingAccessBean extends BasicBean implements PurchasingBox {

    /* (non-Javadoc)
     * @see bb.common.box.PurchasingBox#getOpenPurchaseOrderItemsCountByAddressId(java.lang.String,
     *java.lang.String)
     */
    public int getOpenPurchaseOrderItemsCountByAddressId(String countryOfUser, String addressId)
        throws InvokeException {
        // Count companion to a paged listing. Callers pair it with the matching find method and
        // pass the same filter values so that page totals line up.
        try {
            return new PurchaseOrderDao(getBB2Account()).getOpenPurchaseOrderItemsCountByAddressId(
                countryOfUser, addressId);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /* (non-Javadoc)
     * @see bb.common.box.PurchasingBox#findPastDuePurchaseOrderItemsByAddressId(java.lang.String,
     *java.lang.String, int, int)
     */
    public Collection<PurchaseOrderItemListResult> findPastDuePurchaseOrderItemsByAddressId(
        String countryOfUser, String addressId, int firstIndex, int maxLength)
        throws InvokeException {
        // firstIndex and maxLength go to the DAO unchanged. This facade neither checks nor adjusts
        // paging bounds.
        try {
            return new PurchaseOrderDao(getBB2Account())
                .findPastDuePurchaseOrderItemsByAddressId(countryOfUser, addressId, firstIndex,
                    maxLength);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /* (non-Javadoc)
     * @see bb.common.box.PurchasingBox#getPastDuePurchaseOrderItemsCountByAddressId(java.lang.String,
     *java.lang.String)
     */
    public int getPastDuePurchaseOrderItemsCountByAddressId(String countryOfUser, String addressId)
        throws InvokeException {
        try {
            return new PurchaseOrderDao(getBB2Account())
                .getPastDuePurchaseOrderItemsCountByAddressId(countryOfUser, addressId);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /* (non-Javadoc)
     * @see bb.common.box.PurchasingBox#findTotalPOByProject(java.lang.String, java.lang.String,
     *java.util.Date, java.util.Date, java.lang.String, java.lang.String, int, int)
     */
    public Collection<TotalAmountInPOByRefDoc> findTotalPOByProject(String countryOfUser,
        String buyerCode, Date fromDate, Date toDate, String stage, String status, int firstIndex,
        int maxLength) throws InvokeException {
        // Paged listing of purchase-order totals grouped by project. getTotalPOByProjectCount
        // takes the same filters, minus paging.
        try {
            return new PurchaseOrderDao(getBB2Account()).findTotalPOByProject(countryOfUser,
                buyerCode, fromDate, toDate, stage, status, firstIndex, maxLength);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /* (non-Javadoc)
     * @see bb.common.box.PurchasingBox#getTotalPOByProjectCount(java.lang.String,
     *java.lang.String, java.util.Date, java.util.Date, java.lang.String, java.lang.String)
     */
    public int getTotalPOByProjectCount(String countryOfUser, String buyerCode, Date fromDate,
        Date toDate, String stage, String status) throws InvokeException {
        try {
            return new PurchaseOrderDao(getBB2Account()).getTotalPOByProjectCount(countryOfUser,
                buyerCode, fromDate, toDate, stage, status);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /* (non-Javadoc)
     * @see bb.common.box.PurchasingBox#findTotalPOByRelatedDoc(java.lang.String, java.lang.String,
     *java.util.Date, java.util.Date, java.lang.String, java.lang.String, int, int)
     */
    public Collection<TotalAmountInPOByRefDoc> findTotalPOByRelatedDoc(String countryOfUser,
        String buyerCode, Date fromDate, Date toDate, String stage, String status, int firstIndex,
        int maxLength) throws InvokeException {
        // Paged listing grouped by related document. Its count companion is
        // getTotalPOByRelatedDocCount.
        try {
            return new PurchaseOrderDao(getBB2Account()).findTotalPOByRelatedDoc(countryOfUser,
                buyerCode, fromDate, toDate, stage, status, firstIndex, maxLength);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /* (non-Javadoc)
     * @see bb.common.box.PurchasingBox#getTotalPOByRelatedDocCount(java.lang.String,
     *java.lang.String, java.util.Date, java.util.Date, java.lang.String, java.lang.String)
     */
    public int getTotalPOByRelatedDocCount(String countryOfUser, String buyerCode, Date fromDate,
        Date toDate, String stage, String status) throws InvokeException {
        try {
            return new PurchaseOrderDao(getBB2Account()).getTotalPOByRelatedDocCount(countryOfUser,
                buyerCode, fromDate, toDate, stage, status);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /* (non-Javadoc)
     * @see bb.common.box.PurchasingBox#getPurchaseOrderTotalResultByRelatedDoc(java.lang.String,
     *java.lang.String, java.lang.String, java.util.Date, java.util.Date, java.lang.String)
     */
    public Collection<TotalByDateResult> getPurchaseOrderTotalResultByRelatedDoc(
        String countryOfUser, String type, String stage, Date fromDate, Date toDate,
        String relatedDoc) throws InvokeException {
        try {
            return new PurchaseOrderDao(getBB2Account()).getPurchaseOrderTotalResultByRelatedDoc(
                countryOfUser, type, stage, fromDate, toDate, relatedDoc);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /* (non-Javadoc)
     * @see bb.common.box.PurchasingBox#findPurchaseOrderItemsByRelatedDoc(java.lang.String,
     *java.lang.String, java.lang.String, java.util.Date, java.util.Date, java.lang.String, int,
     *int)
     */
    public Collection<PurchaseOrderItemListResult> findPurchaseOrderItemsByRelatedDoc(
        String countryOfUser, String type, String stage, Date fromDate, Date toDate,
        String relatedDoc, int firstIndex, int maxLength) throws InvokeException {
        // Paged item listing for one related document. Its count companion is
        // getPurchaseOrderItemCountByRelatedDoc, which takes the same filters.
        try {
            return new PurchaseOrderDao(getBB2Account()).findPurchaseOrderItemsByRelatedDoc(
                countryOfUser, type, stage, fromDate, toDate, relatedDoc, firstIndex, maxLength);
        } catch (DBAccessException e1) {
            throw new InvokeException(e1);
        }
    }

    /* (non-Javadoc)
     * @see bb.common.box.PurchasingBox#getPurchaseOrderItemCountByRelatedDoc(java.lang.String,
     *java.lang.String, java.lang.String, java.util.Date, java.util.Date, java.lang.String)
     */
    public int getPurchaseOrderItemCountByRelatedDoc(String countryOfUser, String type,
        String stage, Date fromDate, Date toDate, String relatedDoc) throws InvokeException {
        try {
            return new PurchaseOrderDao(getBB2Account()).getPurchaseOrderItemCountByRelatedDoc(
                countryOfUser, type, stage, fromDate, toDate, relatedDoc);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /* (non-Javadoc)
     * @see bb.common.box.PurchasingBox#findTotalPOItemByRefDoc1(java.lang.String, java.lang.String,
     *java.util.Date, java.util.Date, java.lang.String, java.lang.String, int, int)
     */
    public Collection<TotalAmountInPOByRefDoc> findTotalPOItemByRefDoc1(String countryOfUser,
        String buyerCode, Date fromDate, Date toDate, String stage, String status, int firstIndex,
        int maxLength) throws InvokeException {
        // Paged totals grouped by refDoc1. Its count companion is getTotalPOItemByRefDoc1Count.
        try {
            return new PurchaseOrderDao(getBB2Account()).findTotalPOItemByRefDoc1(countryOfUser,
                buyerCode, fromDate, toDate, stage, status, firstIndex, maxLength);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /* (non-Javadoc)
     * @see bb.common.box.PurchasingBox#getTotalPOItemByRefDoc1Count(java.lang.String,
     *java.lang.String, java.util.Date, java.util.Date, java.lang.String, java.lang.String)
     */
    public int getTotalPOItemByRefDoc1Count(String countryOfUser, String buyerCode, Date fromDate,
        Date toDate, String stage, String status) throws InvokeException {
        try {
            return new PurchaseOrderDao(getBB2Account()).getTotalPOItemByRefDoc1Count(
                countryOfUser, buyerCode, fromDate, toDate, stage, status);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /* (non-Javadoc)
     * @see bb.common.box.PurchasingBox#findPurchaseOrderItemsByRefDoc1(java.lang.String,
     *java.lang.String, java.lang.String, java.util.Date, java.util.Date, java.lang.String, int,
     *int)
     */
    public Collection<POItemByRefDoc1ListResult> findPurchaseOrderItemsByRefDoc1(
        String countryOfUser, String type, String stage, Date fromDate, Date toDate,
        String refDoc1, int firstIndex, int maxLength) throws InvokeException {
        // Item listing for one refDoc1 value. It returns POItemByRefDoc1ListResult rather than the
        // general item result type.
        try {
            return new PurchaseOrderDao(getBB2Account()).findPurchaseOrderItemsByRefDoc1(
                countryOfUser, type, stage, fromDate, toDate, refDoc1, firstIndex, maxLength);
        } catch (DBAccessException e1) {
            throw new InvokeException(e1);
        }
    }

    /* (non-Javadoc)
     * @see bb.common.box.PurchasingBox#getPurchaseOrderItemCountByRefDoc1(java.lang.String,
     *java.lang.String, java.lang.String, java.util.Date, java.util.Date, java.lang.String)
     */
    public int getPurchaseOrderItemCountByRefDoc1(String countryOfUser, String type, String stage,
        Date fromDate, Date toDate, String refDoc1) throws InvokeException {
        try {
            return new PurchaseOrderDao(getBB2Account()).getPurchaseOrderItemCountByRefDoc1(
                countryOfUser, type, stage, fromDate, toDate, refDoc1);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /* (non-Javadoc)
     * @see bb.common.box.PurchasingBox#addPurchaseOrderApproval(java.lang.String)
     */
    public PurchaseOrderApprovalVO addPurchaseOrderApproval(String userName)
        throws InvokeException {
        // execute() returns a general result that is cast to PurchaseOrderApprovalVO. If the
        // executer returns any other type, this throws ClassCastException, and the catch clause
        // does not wrap it.
        try {
            return (PurchaseOrderApprovalVO) new AddPurchaseOrderApprovalExecuter(userName,
                getBB2Account()).execute();
        } catch (BizException e) {
            throw new InvokeException(e);
        }
    }

    /* (non-Javadoc)
     * @see bb.common.box.PurchasingBox#updatePurchaseOrderApproval(bb.common.PurchaseOrderApprovalVO)
     */
    public PurchaseOrderApprovalVO updatePurchaseOrderApproval(PurchaseOrderApprovalVO purApprovalVO)
        throws InvokeException {
        // The updated approval is what the executer returns, cast to PurchaseOrderApprovalVO. The
        // caller should use this returned value rather than the object it passed in.
        try {
            return (PurchaseOrderApprovalVO) new UpdatePurchaseOrderApprovalExecuter(purApprovalVO,
                getBB2Account()).execute();
        } catch (BizException e) {
            throw new InvokeException(e);
        }
    }

    /* (non-Javadoc)
     * @see bb.common.box.PurchasingBox#deletePurchaseOrderApproval(java.lang.String)
     */
    public void deletePurchaseOrderApproval(String accountNumber) throws InvokeException {
        try {
            // Removes the approval record for accountNumber through the DAO. Any DBAccessException
            // is wrapped in InvokeException.
            new PurchaseOrderDao(getBB2Account()).deletePurchaseOrderApproval(accountNumber);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /* (non-Javadoc)
     * @see bb.common.box.PurchasingBox#getPurchaseOrderApprovalByUserNumber(java.lang.String)
     */
    public PurchaseOrderApprovalVO getPurchaseOrderApprovalByUserNumber(String memberNumber)
        throws InvokeException {
        // The interface method is named by user number, but the lookup goes to the DAO's BizBox
        // user-number query, with memberNumber passed straight through.
        try {
            return new PurchaseOrderDao(getBB2Account())
                .getPurchaseOrderApprovalByBizBoxUserNumber(memberNumber);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /* (non-Javadoc)
     * @see bb.common.box.PurchasingBox#getPurchaseOrderApprovalByEmployeeId(java.lang.String)
     */
    public PurchaseOrderApprovalVO getPurchaseOrderApprovalByEmployeeId(String employeeId)
        throws InvokeException {
        try {
            return new PurchaseOrderDao(getBB2Account())
                .getPurchaseOrderApprovalByEmployeeId(employeeId);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /* (non-Javadoc)
     * @see bb.common.box.PurchasingBox#isPurchaseOrderApprovalExistent(java.lang.String)
     */
    public boolean isPurchaseOrderApprovalExistent(String approvalNumber) throws InvokeException {
        try {
            return new PurchaseOrderDao(getBB2Account())
                .isPurchaseOrderApprovalExistent(approvalNumber);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /* (non-Javadoc)
     * @see bb.common.box.PurchasingBox#findAllPurchaseOrderApprovals(int, int)
     */
    public Collection<PurchaseOrderApprovalVO> findAllPurchaseOrderApprovals(int firstIndex,
        int maxLength) throws InvokeException {
        // Paged listing of all approvals. Its count companion is
        // getAllPurchaseOrderApprovalsCount.
        try {
            return new PurchaseOrderDao(getBB2Account()).findAllPurchaseOrderApprovals(firstIndex,
                maxLength);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /* (non-Javadoc)
     * @see bb.common.box.PurchasingBox#getAllPurchaseOrderApprovalsCount()
     */
    public int getAllPurchaseOrderApprovalsCount() throws InvokeException {
        try {
            return new PurchaseOrderDao(getBB2Account()).getAllPurchaseOrderApprovalsCount();
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /* (non-Javadoc)
     * @see bb.common.box.PurchasingBox#addRequestForQuote(java.lang.String)
     */
    public RequestForQuoteVO addRequestForQuote(String userName) throws InvokeException {
        // Creates a new request for quote owned by userName. The executer's result is cast to
        // RequestForQuoteVO, and a BizException is wrapped.
        try {
            return (RequestForQuoteVO) new AddRequestForQuoteExecuter(userName, getBB2Account())
                .execute();
        } catch (BizException e) {
            throw new InvokeException(e);
        }
    }

    /* (non-Javadoc)
     * @see bb.common.box.PurchasingBox#isRFQMessageItemExist(bb.common.RequestForQuoteItemPK)
     */
    public boolean isRFQMessageItemExist(RequestForQuoteItemPK pk) throws InvokeException {
        // Existence check on a single RFQ item key, passed directly to RfqDao.
        try {
            return (new RfqDao(getBB2Account())).isRFQMessageItemExist(pk);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /* (non-Javadoc)
     * @see bb.common.box.PurchasingBox#addRequestForQuote(java.lang.String, java.lang.String,
     *boolean)
     */
    public RequestForQuoteVO addRequestForQuote(String tempRfqNum, String oldRfqNum,
        boolean isResponse) throws InvokeException {
        // The executer takes its arguments in a different order from this method: oldRfqNum, then
        // isResponse, then tempRfqNum. Keep that order if either signature changes, because
        // swapping the two String arguments would still compile.
        try {

            return (RequestForQuoteVO) new AddRequestForQuoteExecuter(oldRfqNum, isResponse,
                tempRfqNum, getBB2Account()).execute();

        } catch (BizException e2) {
            throw new InvokeException(e2);
        }
    }

    /* (non-Javadoc)
     * @see bb.common.box.PurchasingBox#addRfqFromQuote(java.lang.String, java.lang.String)
     */
    public RequestForQuoteVO addRfqFromQuote(String qtNum, String tempRfqNum)
        throws InvokeException {
        // Builds a request for quote from quote qtNum under the temporary number tempRfqNum, using
        // the sales-side copy executer.
        try {
            return (RequestForQuoteVO) new CopyQuoteToRFQExecuter(qtNum, tempRfqNum,
                getBB2Account()).execute();
        } catch (BizException e) {
            throw new InvokeException(e);
        }
    }

    /* (non-Javadoc)
     * @see bb.common.box.PurchasingBox#addRfqFromSO(java.lang.String, java.lang.String, boolean)
     */
    public RequestForQuoteVO addRfqFromSO(String soNum, String tempRfqNum, boolean isCopyMpn)
        throws InvokeException {
        // isCopyMpn is passed on to the copy executer unchanged. This facade does not interpret
        // it.
        try {
            return (RequestForQuoteVO) new CopySOToRFQExecuter(soNum, tempRfqNum, isCopyMpn,
                getBB2Account()).execute();
        } catch (BizException e) {
            throw new InvokeException(e);
        }
    }

    /* (non-Javadoc)
     * @see bb.common.box.PurchasingBox#addPOWSFromSO(java.lang.String)
     */
    public PurchaseWorkSheetVO addPOWSFromSO(String soNum) throws InvokeException {
        // Creates a purchase worksheet from sales order soNum. The executer's result is cast to
        // PurchaseWorkSheetVO.
        try {
            return (PurchaseWorkSheetVO) new CopySOToPOWSExecuter(soNum, getBB2Account()).execute();
        } catch (BizException e) {
            throw new InvokeException(e);
        }
    }

    /* (non-Javadoc)
     * @see bb.common.box.PurchasingBox#addPOWSFromQuote(java.lang.String)
     */
    public PurchaseWorkSheetVO addPOWSFromQuote(String qtNum) throws InvokeException {
        try {
            return (PurchaseWorkSheetVO) new CopyQuoteToPOWSExecuter(qtNum, getBB2Account())
                .execute();
        } catch (BizException e) {
            throw new InvokeException(e);
        }
    }

    /* (non-Javadoc)
     * @see bb.common.box.PurchasingBox#updateRequestForQuote(bb.common.RequestForQuoteVO)
     */
    public String updateRequestForQuote(RequestForQuoteVO rfqVO) throws InvokeException {
        // The update executer returns a String here, not a value object, so the cast is to String.
        try {
            return (String) new UpdateRequestForQuoteExecuter(rfqVO, getBB2Account()).execute();
        } catch (BizException e) {
            throw new InvokeException(e);
        }
    }

    /* (non-Javadoc)
     * @see bb.common.box.PurchasingBox#approveRequestForQuote(bb.common.RequestForQuoteVO)
     */
    public RequestForQuoteVO approveRequestForQuote(RequestForQuoteVO rfqVo)
        throws InvokeException {
        // Overload that approves from a full value object. The overload below approves by RFQ
        // number only.
        try {
            return (RequestForQuoteVO) new ApproveRequestForQuoteExecuter(rfqVo, getBB2Account())
                .execute();
        } catch (BizException e) {
            throw new InvokeException(e);
        }
    }

    /* (non-Javadoc)
     * @see bb.common.box.PurchasingBox#approveRequestForQuote(java.lang.String)
     */
    public RequestForQuoteVO approveRequestForQuote(String rfqNum) throws InvokeException {
        try {
            return (RequestForQuoteVO) new ApproveRequestForQuoteExecuter(rfqNum, getBB2Account())
                .execute();
        } catch (BizException e) {
            throw new InvokeException(e);
        }
    }

    /* (non-Javadoc)
     * @see bb.common.box.PurchasingBox#deleteRequestForQuote(bb.common.RequestForQuoteVO)
     */
    public void deleteRequestForQuote(RequestForQuoteVO rfqVO) throws InvokeException {
        // The delete goes directly to the DAO without an executer, so only DBAccessException can
        // be wrapped here.
        try {
            new RfqDao(getBB2Account()).deleteRequestForQuote(rfqVO);

        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /* (non-Javadoc)
     * @see bb.common.box.PurchasingBox#isRequestForQuoteExistent(java.lang.String)
     */
    public boolean isRequestForQuoteExistent(String objId) throws InvokeException {
        try {
            return new RfqDao(getBB2Account()).isRequestForQuoteExistent(objId);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /* (non-Javadoc)
     * @see bb.common.box.PurchasingBox#getRequestForQuoteStatus(java.lang.String)
     */
    public String getRequestForQuoteStatus(String objId) throws InvokeException {
        try {
            return new RfqDao(getBB2Account()).getRequestForQuoteStatus(objId);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /* (non-Javadoc)
     * @see bb.common.box.PurchasingBox#isRequestForQuoteOPEN(java.lang.String)
     */
    public boolean isRequestForQuoteOPEN(String objId) throws InvokeException {
        try {
            return new RfqDao(getBB2Account()).isRequestForQuoteOPEN(objId);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /* (non-Javadoc)
     * @see bb.common.box.PurchasingBox#initRequestForQuoteItemForPart(java.lang.String,
     *java.lang.String, bb.common.PartPK, java.math.BigDecimal, java.lang.String)
     */
    public RequestForQuoteItemVO initRequestForQuoteItemForPart(String countryCode, String rqfNum,
        PartPK partPk, BigDecimal replyQuantity, String soItem) throws InvokeException,
        BizException {
        // Only DBAccessException is wrapped here. A BizException thrown by the DAO passes through
        // unchanged, which is why this method also declares BizException in its throws clause.
        try {
            // Builds a new item value object for a part from the DAO; rqfNum is passed through as
            // given.
            return new RfqDao(getBB2Account()).initRequestForQuoteItemForPart(countryCode, rqfNum,
                partPk, replyQuantity, soItem);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /* (non-Javadoc)
     * @see bb.common.box.PurchasingBox#initRequestForQuoteItemForTool(java.lang.String,
     *java.lang.String, bb.common.PartPK, java.math.BigDecimal, java.lang.String)
     */
    public RequestForQuoteItemVO initRequestForQuoteItemForTool(String countryOfUser,
        String rfqNumber, PartPK partPk, java.math.BigDecimal replyQty, String purchaseRequestItem)
        throws InvokeException {
        try {
            return new RfqDao(getBB2Account()).initRequestForQuoteItemForTool(countryOfUser,
                rfqNumber, partPk, replyQty, purchaseRequestItem);
        } catch (Exception e) {
            throw new InvokeException(e);
        }
    }

    /* (non-Javadoc)
     * @see bb.common.box.PurchasingBox#getRequestForQuoteByRfqNumber(java.lang.String)
     */
    public RequestForQuoteVO getRequestForQuoteByRfqNumber(String field) throws InvokeException {
        try {
            return new RfqDao(getBB2Account()).getRequestForQuoteByRfqNumber(field);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /* (non-Javadoc)
     * @see bb.common.box.PurchasingBox#findRequestForQuoteListResults(java.lang.String,
     *java.lang.String, java.lang.String, int, int)
     */
    public Collection<RequestForQuoteListResult> findRequestForQuoteListResults(String rfqNumber,
        String rfqtype, String buyercode, int firstIndex, int maxLength) throws InvokeException {
        try {
            return new RfqDao(getBB2Account()).findRequestForQuoteListResults(rfqNumber, rfqtype,
                buyercode, firstIndex, maxLength);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /* (non-Javadoc)
     * @see bb.common.box.PurchasingBox#getRequestForQuoteListResultsCount(java.lang.String,
     *java.lang.String, java.lang.String)
     */
    public int getRequestForQuoteListResultsCount(String rfqNumber, String rfqType,
        String buyerCode) throws InvokeException {
        try {
            return new RfqDao(getBB2Account()).getRequestForQuoteListResultsCount(rfqNumber,
                rfqType, buyerCode);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /* (non-Javadoc)
     * @see bb.common.box.PurchasingBox#findRequestForQuoteListResultsByRfqNumber(java.lang.String,
     *int, int)
     */
    public Collection<RequestForQuoteListResult> findRequestForQuoteListResultsByRfqNumber(
        String rfqNumber, int firstIndex, int maxLength) throws InvokeException {
        // Fixes the type and buyer-code filters to empty strings, so the listing is narrowed by
        // the RFQ number alone. The count in getRequestForQuoteListResultsCountByRfqNumber passes
        // the same empty strings, so its total matches these pages.
        try {
            return new RfqDao(getBB2Account()).findRequestForQuoteListResults(rfqNumber, "", "",
                firstIndex, maxLength);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /* (non-Javadoc)
     * @see bb.common.box.PurchasingBox#getRequestForQuoteListResultsCountByRfqNumber(java.lang.String)
     */
    public int getRequestForQuoteListResultsCountByRfqNumber(String rfqNumber)
        throws InvokeException {
        // Uses the same empty filters as findRequestForQuoteListResultsByRfqNumber. If one of the
        // two changes, the other must change with it, or the page count will disagree with the
        // rows returned.
        try {
            return new RfqDao(getBB2Account()).getRequestForQuoteListResultsCount(rfqNumber, "",
                "");
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /* (non-Javadoc)
     * @see bb.common.box.PurchasingBox#findRequestForQuoteListResultsByVendorId(java.lang.String,
     *int, int)
     */
    public Collection<RequestForQuoteListResult> findRequestForQuoteListResultsByVendorId(
        String vendorId, int firstIndex, int maxLength) throws InvokeException {
        // The literal "RFQ" fills the first argument of the general listing, and vendorId fills
        // the third, which the general listing names buyercode.
        // getRequestForQuoteListResultsCountByVendorId passes the same values in the same
        // positions. Keep both calls aligned.
        try {
            return new RfqDao(getBB2Account()).findRequestForQuoteListResults("RFQ", "", vendorId,
                firstIndex, maxLength);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /* (non-Javadoc)
     * @see bb.common.box.PurchasingBox#getRequestForQuoteListResultsCountByVendorId(java.lang.String)
     */
    public int getRequestForQuoteListResultsCountByVendorId(String vendorId)
        throws InvokeException {
        // Mirrors the argument layout of findRequestForQuoteListResultsByVendorId ("RFQ", "",
        // vendorId) so that the count and the paged rows come from the same filter.
        try {
            return new RfqDao(getBB2Account()).getRequestForQuoteListResultsCount("RFQ", "",
                vendorId);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /* (non-Javadoc)
     * @see bb.common.box.PurchasingBox#findRequestForQuoteItemListResults(java.lang.String,
     *java.lang.String, java.lang.String, boolean, int, int)
     */
    public Collection<RequestForQuoteItemListResult> findRequestForQuoteItemListResults(
        String oldMessageOnly, String rfqType, String countryOfUser, boolean includeOldMessages,
        int firstIndex, int maxLength) throws InvokeException {
        // The leading false is a fixed flag for the DAO that callers of this facade cannot set.
        // The facade's oldMessageOnly argument goes into the DAO's second parameter. The matching
        // count call below also passes false first.
        try {
            return new RfqDao(getBB2Account()).findRequestForQuoteItemListResults(false,
                oldMessageOnly, rfqType, countryOfUser, includeOldMessages, firstIndex, maxLength);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /* (non-Javadoc)
     * @see bb.common.box.PurchasingBox#getRequestForQuoteItemListResultsCount(java.lang.String,
     *java.lang.String, java.lang.String, boolean)
     */
    public int getRequestForQuoteItemListResultsCount(String rfqNumber, String rfqType,
        String countryOfUser, boolean active) throws InvokeException {
        // Passes the same fixed leading false as the listing above, so counts and pages are
        // computed under the same flag.
        try {
            return new RfqDao(getBB2Account()).getRequestForQuoteItemListResultsCount(false,
                rfqNumber, rfqType, countryOfUser, active);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /* (non-Javadoc)
     * @see bb.common.box.PurchasingBox#findRequestForQuoteItemListResults(java.lang.String,
     *java.lang.String, java.lang.String, int, int)
     */
    public Collection<RequestForQuoteItemListResult> findRequestForQuoteItemListResults(
        String rfqNumber, String rfqItem, String countryOfUser, int firstIndex, int maxLength)
        throws InvokeException {
        // This overload also fixes the DAO's leading flag to false.
        // getRequestForQuoteItemListResultsCount(String, String, String) uses the same value, so
        // results and totals stay consistent.
        try {
            return new RfqDao(getBB2Account()).findRequestForQuoteItemListResults(false, rfqNumber,
                rfqItem, countryOfUser, firstIndex, maxLength);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /* (non-Javadoc)
     * @see bb.common.box.PurchasingBox#getRequestForQuoteItemListResultsCount(java.lang.String,
     *java.lang.String, java.lang.String)
     */
    public int getRequestForQuoteItemListResultsCount(String rfqNumber, String countryOfUser,
        String refNumber) throws InvokeException {
        // Fixed leading false, matching the three-string item listing overload.
        try {
            return new RfqDao(getBB2Account()).getRequestForQuoteItemListResultsCount(false,
                rfqNumber, countryOfUser, refNumber);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

}
