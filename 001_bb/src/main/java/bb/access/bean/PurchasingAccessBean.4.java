package bb.access.bean;

import bb.access.dao.RfqDao;
import bb.access.dao.RtvDao;
import bb.biz.pur.executer.AddReturnToVendorExecuter;
import bb.biz.pur.executer.ApproveReturnToVendorExecuter;
import bb.biz.pur.executer.UpdateReturnToVendorExecuter;
import bb.common.AddRTVAgent;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.InvokeException;
import bb.common.MiscDocAgent;
import bb.common.PartPK;
import bb.common.PurchaseOrderDocumentVO;
import bb.common.RequestForQuoteCheckListResult;
import bb.common.RequestForQuoteItemListResult;
import bb.common.ReturnToVendorByDateListResult;
import bb.common.ReturnToVendorCheckListResult;
import bb.common.ReturnToVendorItemListResult;
import bb.common.ReturnToVendorItemVO;
import bb.common.ReturnToVendorListResult;
import bb.common.ReturnToVendorVO;
import bb.common.box.PurchasingBox;
import bb.doc.FTPPODocUploadExecuter;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;

/**
 * Implements the purchasing box methods that query and act on requests for
 * quote and return to vendor records, delegating each call to the matching data
 * access object or executer and wrapping failures in an invoke exception. The
 * account used for database work comes from the inherited basic bean.
 */
public class PurchasingAccessBean
    extends BasicBean
    implements PurchasingBox {

  @Override
  public Collection<RequestForQuoteItemListResult> findRequestForQuoteItemListResultsByPartNumberLike(String partNumberLike, String partType, int firstIndex, int maxLength) throws InvokeException {
    try {
      // The leading false and the empty status apply no status filter, so this search matches on
      // part number and type only. Its count method below must pass the same values.
      return new RfqDao(getBB2Account()).findRequestForQuoteItemListResults(false, partNumberLike, partType, "", firstIndex, maxLength);
    } catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  @Override
  public int getRequestForQuoteItemListResultsCountByPartNumberLike(String partNumberLike, String partType) throws InvokeException {
    try {
      return new RfqDao(getBB2Account()).getRequestForQuoteItemListResultsCount(false, partNumberLike, partType, "");
    } catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  @Override
  public Collection<RequestForQuoteItemListResult> findOpenRequestForQuoteItemListResults(int firstIndex, int maxLength) throws InvokeException {
    try {
      // Search and count both hard code the status "OPEN", so both must change together to keep
      // the paging total correct.
      return new RfqDao(getBB2Account()).findRequestForQuoteItemListResults(false, "", "", "OPEN", firstIndex, maxLength);
    } catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  @Override
  public int getOpenRequestForQuoteItemListResultsCount() throws InvokeException {
    try {
      return new RfqDao(getBB2Account()).getRequestForQuoteItemListResultsCount(false, "", "", "OPEN");
    } catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  @Override
  public Collection<RequestForQuoteItemListResult> findCancelledRequestForQuoteItemListResults(int firstIndex, int maxLength) throws InvokeException {
    try {
      return new RfqDao(getBB2Account()).findRequestForQuoteItemListResults(false, "", "", "CANCELLED", firstIndex, maxLength);
    } catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  @Override
  public int getCancelledRequestForQuoteItemListResultsCount() throws InvokeException {
    try {
      return new RfqDao(getBB2Account()).getRequestForQuoteItemListResultsCount(false, "", "", "CANCELLED");
    } catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  @Override
  public Collection<RequestForQuoteItemListResult> findDueRequestForQuoteItemListResults(int firstIndex, int maxLength) throws InvokeException {
    try {
      // The extra true argument limits open items to those due. The count below passes the same
      // flag.
      return new RfqDao(getBB2Account()).findRequestForQuoteItemListResults(false, "", "", "OPEN", true, firstIndex, maxLength);
    } catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  @Override
  public int getDueRequestForQuoteItemListResultsCount() throws InvokeException {
    try {
      return new RfqDao(getBB2Account()).getRequestForQuoteItemListResultsCount(false, "", "", "OPEN", true);
    } catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  @Override
  public Collection<RequestForQuoteCheckListResult> findAllRfqCheckListResults(int firstIndex, int maxLength) throws InvokeException {
    try {
      // An empty starting prefix lists every check list entry. The count below uses the same empty
      // prefix.
      return new RfqDao(getBB2Account()).findRfqCheckListResults("", firstIndex, maxLength);
    } catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  @Override
  public int getAllRfqCheckListResultsCount() throws InvokeException {
    try {
      return new RfqDao(getBB2Account()).getRfqCheckListResultsCount("");
    } catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  @Override
  public Collection<RequestForQuoteCheckListResult> findRfqCheckListResults(String startWith, int firstIndex, int maxLength) throws InvokeException {
    try {
      return new RfqDao(getBB2Account()).findRfqCheckListResults(startWith, firstIndex, maxLength);
    } catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  @Override
  public int getRfqCheckListResultsCount(String startWith) throws InvokeException {
    try {
      return new RfqDao(getBB2Account()).getRfqCheckListResultsCount(startWith);
    } catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  @Override
  public String addReturnToVendor(AddRTVAgent agent) throws InvokeException {
    try {
      // The executer's result is cast to String. Any failure it reports as a business exception is
      // wrapped, not passed through.
      return (String) new AddReturnToVendorExecuter(agent, getBB2Account()).execute();
    } catch (BizException e) {
      throw new InvokeException(e);
    }
  }

  @Override
  public String updateReturnToVendor(ReturnToVendorVO rtvVO) throws InvokeException {
    try {
      return (String) new UpdateReturnToVendorExecuter(rtvVO, getBB2Account()).execute();
    } catch (BizException e) {
      throw new InvokeException(e);
    }
  }

  @Override
  public String approveReturnToVendor(ReturnToVendorVO rtvVO) throws InvokeException {
    try {
      // Approval can start from a value object here or from just the number in the overload below.
      // Both go through the same executer class.
      return (String) new ApproveReturnToVendorExecuter(rtvVO, getBB2Account()).execute();
    } catch (BizException e) {
      throw new InvokeException(e);
    }
  }

  @Override
  public String approveReturnToVendor(String rtvNumber) throws InvokeException {
    try {
      return (String) new ApproveReturnToVendorExecuter(rtvNumber, getBB2Account()).execute();
    } catch (BizException e) {
      throw new InvokeException(e);
    }
  }

  @Override
  public void deleteReturnToVendor(ReturnToVendorVO rtvVO) throws InvokeException {
    try {
      // Deletion goes straight to the data access object without an executer. Any database failure
      // comes back wrapped as an invoke exception.
      new RtvDao(getBB2Account()).deleteReturnToVendor(rtvVO);
    } catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  @Override
  public boolean isReturnToVendorExistent(String returnToVendorNumber) throws InvokeException {
    try {
      return new RtvDao(getBB2Account()).isReturnToVendorExistent(returnToVendorNumber);
    } catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  @Override
  public String getReturnToVendorStatus(String returnToVendorNumber) throws InvokeException {
    try {
      return new RtvDao(getBB2Account()).getReturnToVendorStatus(returnToVendorNumber);
    } catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  @Override
  public Collection<ReturnToVendorListResult> findReturnToVendorListResults(String rtvNumber, String status, String vendId, int firstIndex, int maxLength) throws InvokeException {
    try {
      return new RtvDao(getBB2Account()).findReturnToVendorListResults(rtvNumber, status, vendId, firstIndex, maxLength);
    } catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  @Override
  public int getReturnToVendorListResultsCount(String rtvNumber, String status, String vendId) throws InvokeException {
    try {
      return new RtvDao(getBB2Account()).getReturnToVendorListResultsCount(rtvNumber, status, vendId);
    } catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  @Override
  public Collection<ReturnToVendorListResult> findReturnToVendorListResultsByRtvNumber(String rtvNumber, int firstIndex, int maxLength) throws InvokeException {
    try {
      // Empty status and vendor strings leave those filters open, so only the number narrows the
      // result.
      return new RtvDao(getBB2Account()).findReturnToVendorListResults(rtvNumber, "", "", firstIndex, maxLength);
    } catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  @Override
  public int getReturnToVendorListResultsCountByRtvNumber(String rtvNumber) throws InvokeException {
    try {
      return new RtvDao(getBB2Account()).getReturnToVendorListResultsCount(rtvNumber, "", "");
    } catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  @Override
  public Collection<ReturnToVendorListResult> findReturnToVendorListResultsByVendorId(String vendorId, int firstIndex, int maxLength) throws InvokeException {
    try {
      // The string "RTV" goes in the return to vendor number position while the vendor id carries
      // the real filter. The count method below passes the same value, so the two stay consistent.
      return new RtvDao(getBB2Account()).findReturnToVendorListResults("RTV", "", vendorId, firstIndex, maxLength);
    } catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  @Override
  public int getReturnToVendorListResultsCountByVendorId(String vendorId) throws InvokeException {
    try {
      // This count must match the search above, including "RTV" in the number position.
      return new RtvDao(getBB2Account()).getReturnToVendorListResultsCount("RTV", "", vendorId);
    } catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  @Override
  public Collection<ReturnToVendorListResult> findOpenReturnToVendorListResultsByRtvNumber(String rtvNumber, int firstIndex, int maxLength) throws InvokeException {
    try {
      // The status is fixed to "OPEN" together with the caller's number, and the count below
      // matches it.
      return new RtvDao(getBB2Account()).findReturnToVendorListResults(rtvNumber, "OPEN", "", firstIndex, maxLength);
    } catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  @Override
  public int getOpenReturnToVendorListResultsCountByRtvNumber(String rtvNumber) throws InvokeException {
    try {
      return new RtvDao(getBB2Account()).getReturnToVendorListResultsCount(rtvNumber, "OPEN", "");
    } catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  @Override
  public Collection<ReturnToVendorCheckListResult> findAllRtvCheckListResults(int firstIndex, int maxLength) throws InvokeException {
    try {
      // The "RTV" value is used as the starting prefix for the check list, so the "all" lists only
      // cover entries whose number starts with it. The count below uses the same prefix.
      return new RtvDao(getBB2Account()).findRtvCheckListResults("RTV", firstIndex, maxLength);
    } catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  @Override
  public int getAllRtvCheckListResultsCount() throws InvokeException {
    try {
      return new RtvDao(getBB2Account()).getRtvCheckListResultsCount("RTV");
    } catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  @Override
  public Collection<ReturnToVendorCheckListResult> findRtvCheckListResults(String startWith, int firstIndex, int maxLength) throws InvokeException {
    try {
      return new RtvDao(getBB2Account()).findRtvCheckListResults(startWith, firstIndex, maxLength);
    } catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  @Override
  public int getRtvCheckListResultsCount(String startWith) throws InvokeException {
    try {
      return new RtvDao(getBB2Account()).getRtvCheckListResultsCount(startWith);
    } catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  @Override
  public ReturnToVendorVO getReturnToVendorByRtvNumber(String rtvNumber) throws InvokeException {
    try {
      // The true flag is passed on to the data access object unchanged; this method applies no
      // meaning of its own to it.
      return new RtvDao(getBB2Account()).getReturnToVendorByRtvNumber(rtvNumber, true);
    } catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  @Override
  public Collection<ReturnToVendorItemListResult> findReturnToVendorItemListResults(String partNumberLike, String partType, String status, boolean isDue, int firstIndex, int maxLength) throws InvokeException {
    try {
      // The leading false is passed to the data access object the same way as in the request for
      // quote searches. The matching count must pass it too.
      return new RtvDao(getBB2Account()).findReturnToVendorItemListResults(false, partNumberLike, partType, status, isDue, firstIndex, maxLength);
    } catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  @Override
  public int getReturnToVendorItemListResultsCount(String partNumberLike, String partType, String status, boolean isDue) throws InvokeException {
    try {
      return new RtvDao(getBB2Account()).getReturnToVendorItemListResultsCount(false, partNumberLike, partType, status, isDue);
    } catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  @Override
  public Collection<ReturnToVendorByDateListResult> findReturnToVendorItemsListResults(String partnumber, String parttype, String status, String shipto,
      String vendorId, String po, String ncrNumber, String accountNumber, String companyUnitId,
      boolean isRtvDate, Date startDate, Date toDate, String project, String requester, String buyer, String enterBy, String currency, int firstIndex, int maxLength)
      throws InvokeException {

    try {
      // This overload has no reference document parameter, so null is passed in that place. The
      // call otherwise forwards every filter in order. Keep the argument order in step with the
      // data access method, because most neighbours are Strings and a swap would still compile.
      return new RtvDao(getBB2Account()).findReturnToVendorItemsListResults(partnumber, parttype, status, shipto,
          vendorId, po, ncrNumber, accountNumber, companyUnitId,
          isRtvDate, startDate, toDate, project, requester, buyer, enterBy, null, currency, firstIndex, maxLength);
    } catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  @Override
  public int getReturnToVendorItemsListResultsCount(String partnumber, String partType, String status, String shipto, String vendorId, String po, String ncrNumber, String accountNumber,
      String companyUnitId, boolean isRtvDate, Date startDate, Date toDate, String project, String requester, String buyer, String enterBy, String currency) throws InvokeException {

    try {
      // This count passes the same null reference document as the search overload it pairs with.
      // If the two calls drift apart, the paging totals stop matching the returned rows.
      return new RtvDao(getBB2Account()).getReturnToVendorItemsListResultsCount(partnumber, partType,
          status, shipto, vendorId,
          po, ncrNumber, accountNumber, companyUnitId,
          isRtvDate, startDate, toDate, project, requester, buyer, enterBy, null, currency);
    } catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  @Override
  public Collection<ReturnToVendorByDateListResult> findCancelledReturnToVendorItemsListResults(int firstIndex, int maxLength) throws InvokeException {
    try {
      // Every filter except the status is passed as null, so only the cancelled status narrows the
      // search; the boolean stays true as in the other cancelled queries. The last two values are
      // the paging window.
      return new RtvDao(getBB2Account()).findReturnToVendorItemsListResults(null, null, "CANCELLED", null, null,
          null, null, null, null, true, null, null, null, null, null, null, null, null, firstIndex, maxLength);
    } catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  @Override
  public int getCancelledReturnToVendorItemsListResultsCount() throws InvokeException {
    try {
      // This count must pass the same arguments as the cancelled search above, so the total
      // matches the rows it can page through.
      return new RtvDao(getBB2Account()).getReturnToVendorItemsListResultsCount(null, null, "CANCELLED", null, null,
          null, null, null, null, true, null, null, null, null, null, null, null, null);
    } catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  @Override
  public Collection<ReturnToVendorByDateListResult> findReturnToVendorItemsListResults(String partnumber, String parttype, String status, String shipto, String vendorId, String po,
      String ncrNumber, String accountNumber, String companyUnitId, boolean isRtvDate, Date startDate, Date toDate, String project, String requester, String buyer, String enterBy, String refDoc,
      String currency, int firstIndex, int maxLength) throws InvokeException {
    try {
      // This overload forwards the caller's reference document in the place where the shorter
      // overload passes null. Everything else is passed through unchanged.
      return new RtvDao(getBB2Account()).findReturnToVendorItemsListResults(partnumber, parttype, status, shipto,
          vendorId, po, ncrNumber, accountNumber, companyUnitId,
          isRtvDate, startDate, toDate, project, requester, buyer, enterBy, refDoc, currency, firstIndex, maxLength);
    } catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  @Override
  public int getReturnToVendorItemsListResultsCount(String partnumber, String partType, String status, String shipto, String vendorId, String po, String ncrNumber, String accountNumber,
      String companyUnitId, boolean isRtvDate, Date startDate, Date toDate, String project, String requester, String buyer, String enterBy, String refDoc, String currency)
      throws InvokeException {
    try {
      // This count has to pass the same filter arguments as the search above, in the same order.
      return new RtvDao(getBB2Account()).getReturnToVendorItemsListResultsCount(partnumber, partType,
          status, shipto, vendorId,
          po, ncrNumber, accountNumber, companyUnitId,
          isRtvDate, startDate, toDate, project, requester, buyer, enterBy, refDoc, currency);
    } catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  @Override
  public Collection<ReturnToVendorItemListResult> findReturnToVendorItemListResults(String partNumberLike, String partType, String status, int firstIndex, int maxLength) throws InvokeException {
    try {
      return new RtvDao(getBB2Account()).findReturnToVendorItemListResults(false, partNumberLike, partType, status, firstIndex, maxLength);
    } catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  @Override
  public int getReturnToVendorItemListResultsCount(String partNumberLike, String partType, String status) throws InvokeException {
    try {
      return new RtvDao(getBB2Account()).getReturnToVendorItemListResultsCount(false, partNumberLike, partType, status);
    } catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  @Override
  public Collection<ReturnToVendorItemListResult> findReturnToVendorItemListResultsByPartNumberLike(String partNumberLike, String partType, int firstIndex, int maxLength) throws InvokeException {
    try {
      // An empty status leaves the status filter open, so only the part number and type narrow the
      // result.
      return new RtvDao(getBB2Account()).findReturnToVendorItemListResults(false, partNumberLike, partType, "", firstIndex, maxLength);
    } catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  @Override
  public int getReturnToVendorItemListResultsCountByPartNumberLike(String partNumberLike, String partType) throws InvokeException {
    try {
      return new RtvDao(getBB2Account()).getReturnToVendorItemListResultsCount(false, partNumberLike, partType, "");
    } catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  @Override
  public Collection<ReturnToVendorItemListResult> findOpenReturnToVendorItemListResults(int firstIndex, int maxLength) throws InvokeException {
    try {
      // Search and count both hard code the "OPEN" status, so both must change together.
      return new RtvDao(getBB2Account()).findReturnToVendorItemListResults(false, "", "", "OPEN", firstIndex, maxLength);
    } catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  @Override
  public int getOpenReturnToVendorItemListResultsCount() throws InvokeException {
    try {
      return new RtvDao(getBB2Account()).getReturnToVendorItemListResultsCount(false, "", "", "OPEN");
    } catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  @Override
  public Collection<ReturnToVendorItemListResult> findDueReturnToVendorItemListResults(int firstIndex, int maxLength) throws InvokeException {
    try {
      // The true argument restricts the search to due items, and the count below passes the same
      // flag.
      return new RtvDao(getBB2Account()).findReturnToVendorItemListResults(false, "", "", "OPEN", true,
          firstIndex, maxLength);
    } catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  @Override
  public int getDueReturnToVendorItemListResultsCount() throws InvokeException {
    try {
      return new RtvDao(getBB2Account()).getReturnToVendorItemListResultsCount(false, "", "", "OPEN", true);
    } catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  @Override
  public ReturnToVendorItemVO initReturnToVendorItemForPart(String rtvNumber, String itemNum, PartPK partPk, BigDecimal qty) throws InvokeException {
    // This catches every Exception rather than only the database exception, so runtime failures
    // such as a null part key also come back wrapped in an invoke exception.
    try {
      return new RtvDao(getBB2Account()).initReturnToVendorItemForPart(rtvNumber, itemNum, partPk, qty);
    } catch (Exception e) {
      throw new InvokeException(e);
    }
  }

  @Override
  public ReturnToVendorItemVO initReturnToVendorItemForTool(String rtvNumber, String itemNum, PartPK partPk, BigDecimal qty) throws InvokeException {
    // This catches broadly for the same reason as the part version above, so any failure reaches
    // the caller as an invoke exception.
    try {
      return new RtvDao(getBB2Account()).initReturnToVendorItemForTool(rtvNumber, itemNum, partPk, qty);
    } catch (Exception e) {
      throw new InvokeException(e);
    }
  }

  @Override
  public Collection<PurchaseOrderDocumentVO> uploadOrUpdatePODoc(MiscDocAgent agent) throws InvokeException {
    try {
      // The executer returns an untyped result that is cast unchecked to a collection of document
      // values. A wrong element type would only surface when the caller reads an element. Failures
      // are wrapped only when they arrive as business exceptions.
      return (Collection<PurchaseOrderDocumentVO>) new FTPPODocUploadExecuter(agent, getBB2Account()).execute();
    } catch (BizException e) {
      throw new InvokeException(e);
    }
  }
}
