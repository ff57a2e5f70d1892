package bb.access.bean;
import bb.access.dao.BoilerplateDao;
import bb.access.dao.MrpDao;
import bb.access.dao.MyPrintListDao;
import bb.access.dao.PurchaseOrderDao;
import bb.access.dao.PurchaseWorkSheetDao;
import bb.access.dao.RefDocDao;
import bb.access.po.PVFactory;
import bb.access.po.Refdoc;
import bb.biz.common.executer.AddRefdocExecuter;
import bb.biz.common.executer.UpdateRefdocExecuter;
import bb.biz.pur.executer.AddPurchaseWorkSheetExecuter;
import bb.biz.pur.executer.GetPartInMrpListResultExecuter;
import bb.biz.pur.executer.MakePurchaseOrderFromWorkSheetExecuter;
import bb.biz.pur.executer.MakeRequestForQuoteFromWorkSheetExecuter;
import bb.biz.pur.executer.MrpAuditExecuter;
import bb.biz.pur.executer.MrpItemReportExecuter;
import bb.biz.pur.executer.MrpPartPKListExecuter;
import bb.biz.pur.executer.PartMRPReportExecuter;
import bb.biz.pur.executer.UpdatePurchaseWorkSheetExecuter;
import bb.common.AuditLogVO;
import bb.common.AuditOnDemandResult;
import bb.common.BB2File;
import bb.common.BB2Part;
import bb.common.BB2PartMrpResult;
import bb.common.BB2RefdocPK;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.InvokeException;
import bb.common.MiscDocAgent;
import bb.common.MrpItemOrderDemandRecordsResult;
import bb.common.MrpItemResult;
import bb.common.MrpReportAgent;
import bb.common.MyPrintListVO;
import bb.common.PartInMrpListResult;
import bb.common.PartPK;
import bb.common.PurchaseOrderBoilerplateVO;
import bb.common.PurchaseOrderDocumentVO;
import bb.common.PurchaseOrderItemPK;
import bb.common.PurchaseOrderListResult;
import bb.common.PurchaseWorkSheetItemVO;
import bb.common.PurchaseWorkSheetItemWithRelatedInfoResult;
import bb.common.PurchaseWorkSheetPK;
import bb.common.PurchaseWorkSheetVO;
import bb.common.RefdocVO;
import bb.common.RequestForQuoteListResult;
import bb.common.box.PurchasingBox;
import bb.doc.FTPPODocDeleteExecuter;
import bb.doc.FTPPODocDownloadExecuter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Facade over the purchasing DAOs and executers. Every method builds a fresh DAO or executer bound
 * to getBB2Account(), so each call runs with the current account, and every checked failure is
 * rethrown as InvokeException.
 */
public class PurchasingAccessBean extends BasicBean implements PurchasingBox{

	/**
	 * Unlike most methods here, this catches any Exception, so runtime failures from the download,
	 * including a failed cast, also surface as InvokeException.
	 */
	public BB2File downloadPODoc(MiscDocAgent docAgent)
			throws InvokeException {
		try {
			FTPPODocDownloadExecuter ex = new FTPPODocDownloadExecuter(docAgent, getBB2Account());
			return (BB2File) ex.execute();
		} catch (Exception e) {
			throw new InvokeException(e);
		}
	}

	
	
	/**
	 * Catches any Exception, so the unchecked cast of the executer result is also covered: a
	 * result of another type ends up as InvokeException.
	 */
	public java.util.Collection<PurchaseOrderDocumentVO> deletePODoc(
			MiscDocAgent docAgent) throws InvokeException {
		try {
			FTPPODocDeleteExecuter ex = new FTPPODocDeleteExecuter(docAgent, getBB2Account());
			return (Collection<PurchaseOrderDocumentVO>) ex.execute();
		} catch (Exception e) {
			throw new InvokeException(e);
		}
	}

		
	public PurchaseOrderDocumentVO getPurchaseOrderDocumentByID(
			Long controlNumber) throws InvokeException {
		try {
			return new PurchaseOrderDao(getBB2Account()).getPurchaseOrderDocumentByID(controlNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}


	/**
	 * Only BizException is wrapped; a ClassCastException from the result cast passes through
	 * unwrapped.
	 */
	public BB2PartMrpResult getMrpResult(BB2Part part)
			throws InvokeException {
		try {
			PartMRPReportExecuter ex = new PartMRPReportExecuter(part, getBB2Account());
			return (BB2PartMrpResult) ex.execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	
	/**
	 * The executer result is cast to Set, so the returned collection has set semantics and holds
	 * no duplicate PartPK.
	 */
	public java.util.Collection<PartPK> getPartPKList(
			MrpReportAgent mrpReportAgent) throws InvokeException {
		try {
			MrpPartPKListExecuter ex = new MrpPartPKListExecuter(mrpReportAgent, getBB2Account());
			return (Set<PartPK>) ex.execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	
	public java.util.Collection<PartInMrpListResult> findPartInMrpListResult(
			java.util.List<PartPK> partPks) throws InvokeException {
		try {
			GetPartInMrpListResultExecuter ex = new GetPartInMrpListResultExecuter(
					partPks, getBB2Account());
			return (Collection<PartInMrpListResult>)ex.execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}


	/**
	 * Builds a fixed report agent for one part and delegates to the two-argument overload. Only
	 * the part number start is set, taken from pk. Demand and on-order are shown, and every part
	 * is listed. Lead time and past-due listing are off, and parts whose on-order covers demand
	 * are not suppressed. Only the minimum-quantity and tolerance flags come from the caller.
	 */
	public MrpItemResult getMrpItemResult(
			PartPK pk, 
			boolean minQty,
			boolean includeTolerance)  throws InvokeException {
		MrpReportAgent tmp = new MrpReportAgent();
		tmp.setPartNumberFrom(pk.getPartNumber());
		tmp.setMinQty(minQty);
		tmp.setListAllDemand(false);
		tmp.setListAllPart(true);
		tmp.setShowOnDemand(true);
		tmp.setShowOnOrder(true);
		tmp.setLeadTime(false);
		tmp.setListPastDue(false);
		tmp.setSuppressPartOnorderEqualOrLargeOndemand(false);
		tmp.setIncludeToleranceQty(includeTolerance);
		return getMrpItemResult(pk, tmp);
	}

    /**
     * Callers that need other report flags pass their own agent here. The agent is handed to the
     * executer as is, not copied here.
     */
    public MrpItemResult getMrpItemResult(
    		PartPK part, 
    		MrpReportAgent tmp)  throws InvokeException {
		try {
			MrpItemReportExecuter ex = new MrpItemReportExecuter(part,tmp,getBB2Account());
			return (MrpItemResult) ex.execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}
    
  

	public MrpItemOrderDemandRecordsResult getMrpItemOrderDemandRecordsResult(PartPK part, MrpReportAgent _agent)
			throws InvokeException {
		try {
			MrpDao dao = new MrpDao(getBB2Account());
			return dao.getMrpItemOrderDemandRecordsResult(part, _agent);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}
	

	
	public AuditLogVO getAuditLog() throws InvokeException {
		try {
			return new MrpDao(getBB2Account()).getAuditLog();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}
	
	
	/**
	 * The three overloads differ only in the executer constructor used. With no argument, with a
	 * VO, or with a raw list, they all return the created worksheet VO.
	 */
	public PurchaseWorkSheetVO addPurchaseWorkSheet()
	throws InvokeException {
		try {
			AddPurchaseWorkSheetExecuter ex = new AddPurchaseWorkSheetExecuter(getBB2Account());
			return (PurchaseWorkSheetVO) ex.execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	
	public PurchaseWorkSheetVO addPurchaseWorkSheet(
			PurchaseWorkSheetVO vo) throws InvokeException {
		try {
			AddPurchaseWorkSheetExecuter ex = new AddPurchaseWorkSheetExecuter(vo, getBB2Account());
			return (PurchaseWorkSheetVO) ex.execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	
	
	/**
	 * Raw ArrayList, so the element type is not checked at compile time; the executer decides what
	 * it accepts.
	 */
	public PurchaseWorkSheetVO addPurchaseWorkSheet(
			ArrayList list) throws InvokeException {
		try {
			AddPurchaseWorkSheetExecuter ex = new AddPurchaseWorkSheetExecuter(list, getBB2Account());
			return (PurchaseWorkSheetVO) ex.execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public PurchaseWorkSheetVO updatePurchaseWorkSheet(
			PurchaseWorkSheetVO vo) throws InvokeException {
		try {
			UpdatePurchaseWorkSheetExecuter ex = new UpdatePurchaseWorkSheetExecuter(vo, getBB2Account());
			return (PurchaseWorkSheetVO) ex.execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}


	/**
	 * Deletes exactly the worksheet VO passed in, however the caller obtained it.
	 */
	public void deletePurchaseWorkSheet(
			PurchaseWorkSheetVO duplicatePWorkSheet)
			throws InvokeException {
		try {
			new PurchaseWorkSheetDao(getBB2Account()).deletePurchaseWorkSheet(duplicatePWorkSheet);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	
	


	public boolean isPurchaseWorkSheetExistent(PurchaseWorkSheetPK pk)
			throws InvokeException {
		try {
			PurchaseWorkSheetDao dao = new PurchaseWorkSheetDao(getBB2Account());
			return dao.isPurchaseWorkSheetExistent(pk);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}


	public PurchaseWorkSheetVO getPurchaseWorkSheetByPk(PurchaseWorkSheetPK pk)
			throws InvokeException {
		try {
			PurchaseWorkSheetDao dao = new PurchaseWorkSheetDao(getBB2Account());
			return dao.getPurchaseWorkSheetByPk(pk);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}


	/**
	 * Returns the list results of the orders the executer creates from the worksheet.
	 */
	public Collection<PurchaseOrderListResult> makePurchaseOrders(
			PurchaseWorkSheetVO pwsVO)  throws InvokeException {
		try {
			MakePurchaseOrderFromWorkSheetExecuter ex = 
				new MakePurchaseOrderFromWorkSheetExecuter(pwsVO, getBB2Account());
			return (Collection<PurchaseOrderListResult>) ex.execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<RequestForQuoteListResult> makeRequestForQuotes(
			PurchaseWorkSheetVO pwsVO) throws InvokeException {
		try {
			MakeRequestForQuoteFromWorkSheetExecuter ex = new MakeRequestForQuoteFromWorkSheetExecuter(pwsVO, getBB2Account());
			return (Collection<RequestForQuoteListResult>) ex.execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Paging arguments pass straight to the DAO; the leading false is fixed, so the listing and
	 * the count below use the same filter.
	 */
	public Collection<PurchaseWorkSheetVO> findAllPurchaseWorkSheet(int firstIndex, int maxLength)
			throws InvokeException {
		try {
			PurchaseWorkSheetDao dao = new PurchaseWorkSheetDao(getBB2Account());
			return dao.findAllPurchaseWorkSheet(false, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}


	/**
	 * Uses the same false filter as findAllPurchaseWorkSheet, so the count matches that listing
	 * for paging.
	 */
	public int getAllPurchaseWorkSheetCount() throws InvokeException {
		try {
			PurchaseWorkSheetDao dao = new PurchaseWorkSheetDao(getBB2Account());
			return dao.getAllPurchaseWorkSheetCount(false);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}


	/**
	 * Restricted to worksheets of the logged-in user name, with the same false filter as the count
	 * below.
	 */
	public java.util.Collection<PurchaseWorkSheetVO> findMyPurchaseWorkSheet(
			int firstIndex, int maxLength) throws InvokeException {
		try {
			PurchaseWorkSheetDao dao = new PurchaseWorkSheetDao(getBB2Account());
			return dao.findPurchaseWorkSheetByBizboxUser(getBB2Account().getUserName(), false, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}


	public int getMyPurchaseWorkSheetByCount() throws InvokeException {
		try {
			PurchaseWorkSheetDao dao = new PurchaseWorkSheetDao(getBB2Account());
			return dao.getPurchaseWorkSheetByCountByBizboxUser(getBB2Account().getUserName(), false);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * This is the only finder here that lets the caller choose the mfr flag. The matching count
	 * always passes false, so totals can disagree with this list when the flag is true.
	 */
	public java.util.Collection<PurchaseWorkSheetVO> findPurchaseWorkSheetByEmployeeId(
			java.lang.String value, boolean isMfrPurchaseWorkSheet, int firstIndex, int maxLength) throws InvokeException {
		try {
			PurchaseWorkSheetDao dao = new PurchaseWorkSheetDao(getBB2Account());
			return dao.findPurchaseWorkSheetByEmployeeId(value, isMfrPurchaseWorkSheet, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}


	public int getPurchaseWorkSheetByCountByEmployeeId(String employeeId) 
	throws InvokeException  {
		try {
			PurchaseWorkSheetDao dao = new PurchaseWorkSheetDao(getBB2Account());
			return dao.getPurchaseWorkSheetByCountByEmployeeId(employeeId, false);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}



	/**
	 * The value is passed to a like-style DAO lookup; any wildcards must come from the caller.
	 */
	public java.util.Collection<PurchaseWorkSheetVO> findPurchaseWorkSheetByEmployeeEmailLike(
			java.lang.String value, int firstIndex, int maxLength) throws InvokeException {
		try {
			PurchaseWorkSheetDao dao = new PurchaseWorkSheetDao(getBB2Account());
			return dao.findPurchaseWorkSheetByEmployeeEmailLike(value, false, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}


	public int getPurchaseWorkSheetCountByEmployeeEmailLike(String employeeEmailLike) throws InvokeException  {
		try {
			PurchaseWorkSheetDao dao = new PurchaseWorkSheetDao(getBB2Account());
			return dao.getPurchaseWorkSheetCountByEmployeeEmailLike(employeeEmailLike, false);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}



	public PurchaseWorkSheetItemVO addPurchaseWorkSheetItem(
			PurchaseWorkSheetItemVO pwsItemVO) throws InvokeException {
		try {
			PurchaseWorkSheetDao dao = new PurchaseWorkSheetDao(getBB2Account());
			return dao.addPurchaseWorkSheetItem(pwsItemVO);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public void updatePurchaseWorkSheetItem(
			PurchaseWorkSheetItemVO pwsItemVO) throws InvokeException {
		try {
			PurchaseWorkSheetDao dao = new PurchaseWorkSheetDao(getBB2Account());
			dao.updatePurchaseWorkSheetItem(pwsItemVO);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	
	public void deletePurchaseWorkSheetItem(
			PurchaseWorkSheetItemVO pwsItemVO) throws InvokeException {
		try {
			PurchaseWorkSheetDao dao = new PurchaseWorkSheetDao(getBB2Account());
			dao.deletePurchaseWorkSheetItem(pwsItemVO);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}


	public Collection<PurchaseWorkSheetItemWithRelatedInfoResult> findPurchaseWorkSheetItemsByWorkSheetPk(
			PurchaseWorkSheetPK workSheetPk)
			throws InvokeException {
		try {
			PurchaseWorkSheetDao dao = new PurchaseWorkSheetDao(getBB2Account());
			return dao.findPurchaseWorkSheetItemsByWorkSheetPk(workSheetPk);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}


	/**
	 * Sets up an item result for the part and quantity under the given worksheet. The current user
	 * name is passed along to the DAO.
	 */
	public PurchaseWorkSheetItemWithRelatedInfoResult initPurchaseWorkSheetItemForPart(
			PurchaseWorkSheetPK pk, String itemNum, PartPK partPk, BigDecimal orderQty)
			throws InvokeException {
		try {
			PurchaseWorkSheetDao dao = new PurchaseWorkSheetDao(getBB2Account());
			return dao.initPurchaseWorkSheetItemForPart(pk, itemNum, partPk, orderQty, getBB2Account().getUserName());
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}
	

    /**
     * With no PO list, the audit executer is built from the account only. auditing() passes an
     * explicit list instead.
     */
    public Collection<AuditOnDemandResult> getAuditResults() throws InvokeException {
    	try {
    		MrpAuditExecuter ex = new MrpAuditExecuter( getBB2Account());
    		return (Collection<AuditOnDemandResult>) ex.execute();
    	} catch (BizException ex) {
    		throw new InvokeException(ex);
    	}
    }	

    /**
     * Raw ArrayList of order numbers, passed unchanged to the audit executer.
     */
    public java.util.Collection<AuditOnDemandResult> auditing(
			java.util.ArrayList poNumberList) throws InvokeException {
    	try {
    		MrpAuditExecuter ex = new MrpAuditExecuter( poNumberList, getBB2Account());
    		return (Collection<AuditOnDemandResult>) ex.execute();
    	} catch (BizException ex) {
    		throw new InvokeException(ex);
    	}
	}

//	BOILERPLATE RELATION PURCHASE ORDER
	
	public PurchaseOrderBoilerplateVO addPurchaseOrderBP(PurchaseOrderBoilerplateVO vo)
			throws InvokeException {
		try {
			return new BoilerplateDao(getBB2Account()).addPurchaseOrderBP(vo);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}


	/**
	 * Two steps run in order: the boilerplate row is deleted, then part links with the same bpID
	 * go through the order DAO. These are separate DAO calls with no shared transaction shown
	 * here. A failure in the second step leaves the first done and is rethrown as InvokeException.
	 */
	public void deletePurchaseOrderBP(String bpID)
			throws InvokeException {
		try {
			new BoilerplateDao(getBB2Account()).deletePurchaseOrderBP(bpID);
			// Raw Map keyed by "bpID"; the key must match what deletePartBp reads.
			Map parameters = new HashMap();
			parameters.put("bpID", bpID);
			new PurchaseOrderDao(getBB2Account()).deletePartBp(parameters);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}

	}


	public PurchaseOrderBoilerplateVO updatePurchaseOrderBP(
			PurchaseOrderBoilerplateVO vo) throws InvokeException {
		try {
			return new BoilerplateDao(getBB2Account()).updatePurchaseOrderBP(vo);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}


	public int getAllPurchaseOrderBPCount() throws InvokeException {
		try {
			return new BoilerplateDao(getBB2Account()).getAllPurchaseOrderBPCount();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}


	public java.util.Collection<PurchaseOrderBoilerplateVO> findAllPurchaseOrderBP(
			int firstIndex, int maxLength) throws InvokeException {
		try {
			return new BoilerplateDao(getBB2Account()).findAllPurchaseOrderBP(firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}


	/**
	 * Count that goes with findPurchaseOrderBPBybpID for paging.
	 */
	public int getPurchaseOrderBPCountBybpID(String bpId) throws InvokeException {
		try {
			return new BoilerplateDao(getBB2Account()).getPurchaseOrderBPCountBybpID(bpId);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}


	public java.util.Collection<PurchaseOrderBoilerplateVO> findPurchaseOrderBPBybpID(
			java.lang.String value, int firstIndex, int maxLength) throws InvokeException {
		try {
			return new BoilerplateDao(getBB2Account()).findPurchaseOrderBPBybpID(value, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}


	public PurchaseOrderBoilerplateVO getPurchaseOrderBPByPk(
			String purchaseOrderBoilerplateId)
			throws InvokeException {
		try {
			return new BoilerplateDao(getBB2Account()).getPurchaseOrderBPByPk(purchaseOrderBoilerplateId);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}


	public boolean isPurchaseOrderBoilerplateExist(
			String purchaseOrderBoilerplateId) throws InvokeException {
		try {
			return new BoilerplateDao(getBB2Account()).isPurchaseOrderBoilerplateExist(purchaseOrderBoilerplateId);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}
//	END BOILERPLATE RELATION PURCHASE ORDER
	
	
//	START REF DOC RELATION PURCHASE ORDER	
	
	public RefdocVO addRefdocTwo(PurchaseOrderItemPK poItemPk, String orderNumber, String itemNumber, BigDecimal refdocQty)
		throws InvokeException {
		
		// The refdoc key is built from the PO item's order and item numbers plus the given order
		// and item numbers, in that order. A null poItemPk throws NullPointerException here,
		// before the try can wrap it.
		try{
			AddRefdocExecuter ex = new AddRefdocExecuter(new BB2RefdocPK(poItemPk.getPurchaseOrderNumber(), poItemPk.getPurchaseOrderItemNumber(), orderNumber, 
					itemNumber), refdocQty, getBB2Account());
			return (RefdocVO)ex.execute();
		} catch (BizException ex) {
			throw new InvokeException(ex);	
		}		
	}
	
	public RefdocVO updateRefdocTwo(RefdocVO vo) throws InvokeException {
		
		try{
			// Converts the VO to a Refdoc persistence object through the factory singleton before
			// executing. The cast assumes the factory returns a Refdoc for this VO.
			UpdateRefdocExecuter ex = new UpdateRefdocExecuter((Refdoc) PVFactory.getInstance().getPO(vo), getBB2Account());
			return (RefdocVO) ex.execute();
		} catch (BizException ex) {
			throw new InvokeException(ex);			
		}
	}

	public void deleteRefdocTwo(BB2RefdocPK pk) throws InvokeException {
		
		try {
			RefDocDao dao = new RefDocDao(getBB2Account());
			dao.deleteRefdoc(pk);
		} catch (DBAccessException ex) {
			throw new InvokeException(ex);
		}
	}	


//	END REF DOC RELATION PURCHASE ORDER
	
	
//	START MY PRINT LIST
	
	public boolean isPurchaseOrderInMyPrintList(
			String purchaseOrderNumber) throws InvokeException {
		// Membership is checked per user, so another user's print list does not count.
		try {
			return new MyPrintListDao(getBB2Account()).isOrderInMyPrintList(purchaseOrderNumber,
					getBB2Account().getUserName());	
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Removes the listed numbers only from the current user's print list.
	 */
	public void deleteMyPrintList(java.util.ArrayList soNumberList)
			throws InvokeException {
		try {
			new MyPrintListDao(getBB2Account()).deleteMyPrintList(soNumberList,
					getBB2Account().getUserName());
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}

		
	}

	public MyPrintListVO addMyPrintList(String soNumber)
			throws InvokeException {
		try {
			return new MyPrintListDao(getBB2Account()).addMyPrintList(soNumber, getBB2Account().getUserName());
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	
	/**
	 * Clears by order-number pattern within the current user's list and returns the DAO's boolean
	 * result.
	 */
	public boolean clearMyPurchaseOrderPrintList(String purchaseOrderNumberLike) 
	throws InvokeException {
		try {
			return new MyPrintListDao(getBB2Account()).clearMyPrintList(purchaseOrderNumberLike, getBB2Account().getUserName());
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}	
//	END MY PRINT LIST

	
}
