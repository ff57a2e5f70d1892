/*
 * Exposes tool, tool list, work instruction, change request and notice, purchase order and
 * request-for-quote operations for the account that is passed in at construction. Each method
 * builds a fresh DAO or executer from getBB2Account() and hands back its result. The only state
 * shared between calls is that account. Lookups and plain writes go straight to a DAO and wrap
 * DBAccessException in InvokeException. Creating, approving and updating orders and quotes, and
 * updating change requests, go through an executer whose execute() result is cast to the expected
 * VO, with BizException wrapped the same way.
 */
package bb.access.bean;

import bb.access.dao.ECRequestDao;
import bb.access.dao.EngineeringChangeDao;
import bb.access.dao.PurchaseOrderDao;
import bb.access.dao.RfqDao;
import bb.access.dao.ToolDao;
import bb.access.dao.ToolListDao;
import bb.access.dao.WorkInstructionDao;
import bb.access.po.EngineeringChangeRequest;
import bb.biz.eng.executer.UpdateEcrExecuter;
import bb.biz.man.mpur.executer.AddMPurchaseOrderExecuter;
import bb.biz.man.mpur.executer.AddMPurchaseOrderFromMRequestForQuoteExecuter;
import bb.biz.man.mpur.executer.AddMRequestForQuoteExecuter;
import bb.biz.man.mpur.executer.ApproveMPurchaseOrderExecuter;
import bb.biz.man.mpur.executer.ApproveMRequestForQuoteExecuter;
import bb.biz.man.mpur.executer.UpdateMRequestForQuoteExecuter;
import bb.common.BB2Part;
import bb.common.BillPK;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.EngineeringChangeRequestVO;
import bb.common.EngineeringChangeVO;
import bb.common.InvokeException;
import bb.common.JobProcessSheetResult;
import bb.common.PartPK;
import bb.common.PurchaseOrderItemListResult;
import bb.common.PurchaseOrderItemVO;
import bb.common.PurchaseOrderVO;
import bb.common.RequestForQuoteItemVO;
import bb.common.RequestForQuoteVO;
import bb.common.ToolBasicInfo;
import bb.common.ToolVO;
import bb.common.WorkInstructionVO;
import bb.common2.BB2Account;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.List;

/**
 * The server module ManufacturingAccess (tools, tool lists, tool change requests and notices, tool
 * purchasing and job sheets), which FacadeServlet and the phone pages call by name.
 */
public class ManufacturingAccessBean extends BasicBean {

	/**
	 * The account is kept by BasicBean and read back through getBB2Account() in every method, so
	 * each DAO and executer runs under this account.
	 */
	public ManufacturingAccessBean(BB2Account account) {
		super(account);
	}

	public boolean isToolExistent(PartPK pk) throws InvokeException {
		try {
			// No DAO is cached in a field, so every call, including the short checks here, opens
			// its own ToolDao for the account.
			return new ToolDao(getBB2Account()).isToolExistent(pk);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public ToolVO getToolByPk(PartPK pk) throws InvokeException {
		try {
			return new ToolDao(getBB2Account()).getToolByPk(pk);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public ToolBasicInfo getToolBasicInfo(PartPK pk) throws InvokeException {
		try {
			return new ToolDao(getBB2Account()).getToolBasicInfo(pk);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public boolean isInactiveTool(PartPK pk) throws InvokeException {
		try {
			return new ToolDao(getBB2Account()).isInactiveTool(pk);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * firstIndex and maxLength pass through untouched and pick one page of matches;
	 * getToolsCountByToolLike takes the same three filters without paging, so callers pass
	 * identical filters to both to page consistently.
	 */
	public List<ToolBasicInfo> findToolsByToolLike(String pnRegex, String partDes, String partType, int firstIndex, int maxLength) throws InvokeException {
		try {
			return new ToolDao(getBB2Account()).findToolsByToolLike(pnRegex, partDes, partType, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getToolsCountByToolLike(String pnRegex, String partDes, String partType) throws InvokeException {
		try {
			return new ToolDao(getBB2Account()).getToolsCountByToolLike(pnRegex, partDes, partType);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Returns a raw List, so the element type is whatever ToolDao puts in it.
	 */
	public List findToolVendorsByPartPk(PartPK pk) throws InvokeException {
		try {
			return new ToolDao(getBB2Account()).findToolVendorsByPartPk(pk);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public boolean isToolListExistent(BillPK pk) throws InvokeException {
		try {
			return new ToolListDao(getBB2Account()).isToolListExistent(pk);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * languageCode is taken only by this list query; the matching count below filters on bill
	 * number and type alone.
	 */
	public List findToolListswithToolInfoByBillNumberLike(String billNumberLike, String billType, String languageCode, int firstIndex, int maxLength) throws InvokeException {
		try {
			return new ToolListDao(getBB2Account()).findToolListswithToolInfoByBillNumberLike(billNumberLike, billType, languageCode, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getToolListsCountByBillNumberLike(String billNumberLike, String billType) throws InvokeException {
		try {
			return new ToolListDao(getBB2Account()).getToolListsCountByBillNumberLike(billNumberLike, billType);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * isTool and setId go to the DAO unchanged, so the same sheet lookup serves tools and other
	 * parts depending on the flag.
	 */
	public JobProcessSheetResult getJobProcessSheetResult(PartPK pk, boolean isTool, String setId) throws InvokeException {
		try {
			return new WorkInstructionDao(getBB2Account()).getJobProcessSheetResult(pk, isTool, setId);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public WorkInstructionVO getWorkInstructionByPart(BB2Part part, String setId) throws InvokeException {
		try {
			return new WorkInstructionDao(getBB2Account()).getWorkInstructionByPart(part, setId);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Opens a change request for the tool, noting the tool list it belongs to.
	 */
	public EngineeringChangeRequestVO addMECRequest(PartPK pk, String ecrBelongsBom) throws InvokeException {
		try {
			ECRequestDao dao = new ECRequestDao(getBB2Account());
			// The request is stored first, passing the session's user name and the flag true; the
			// generated number on the returned VO is what lets the stored row be found again.
			EngineeringChangeRequestVO vo = dao.addECRequest(pk, getBB2Account().getUserName(), true);
			// the request just stored is the one of this session
			EngineeringChangeRequest po = dao.getECRequestPo(vo.getEngineeringChangeRequestNumber());
			// addECRequest takes no tool list argument, so the value is set on the stored row
			// through a second read and update.
			po.setEcrBelongsBom(ecrBelongsBom);
			dao.updateECRequestPo(po);
			// The same value is copied onto the VO already in hand, so the caller sees it without
			// reloading the request.
			vo.setEcrBelongsBom(ecrBelongsBom);
			return vo;
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public EngineeringChangeRequestVO getMECRequest(String ecrNumber) throws InvokeException {
		try {
			return new ECRequestDao(getBB2Account()).getECRequest(ecrNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public EngineeringChangeRequestVO updateManufacturerECRequest(EngineeringChangeRequestVO vo) throws InvokeException {
		try {
			// The cast assumes the executer returns an EngineeringChangeRequestVO; any other type
			// would raise ClassCastException, which is not wrapped in InvokeException.
			return (EngineeringChangeRequestVO) new UpdateEcrExecuter(vo, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Adds the change notice of a tool under the next tool notice number.
	 */
	public EngineeringChangeVO addManufacturerEngineeringChange(EngineeringChangeVO vo) throws InvokeException {
		// No try block is needed because the static helper already throws InvokeException; it
		// receives true and this bean's account.
		return EngineeringAccessBean.addEngineeringChange(vo, true, getBB2Account());
	}

	public EngineeringChangeVO getManufacturerEngineeringChangeById(String ecnNumber) throws InvokeException {
		try {
			return new EngineeringChangeDao(getBB2Account()).getEngineeringChange(ecnNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public PurchaseOrderVO addPurchaseOrder(String vendorId) throws InvokeException {
		try {
			// The executer creates the order for the given vendor and returns it, with any
			// BizException from that step wrapped for the caller.
			return (PurchaseOrderVO) new AddMPurchaseOrderExecuter(vendorId, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public PurchaseOrderVO addPurchaseOrderFromRequestForQuote(String rfqNumber) throws InvokeException {
		try {
			// The new order is built by the executer from the quote with this number rather than
			// from a vendor id.
			return (PurchaseOrderVO) new AddMPurchaseOrderFromMRequestForQuoteExecuter(rfqNumber, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public PurchaseOrderVO approvePurchaseOrder(PurchaseOrderVO vo) throws InvokeException {
		try {
			// Returns the VO produced by the approval step, which the caller uses in place of the
			// one passed in.
			return (PurchaseOrderVO) new ApproveMPurchaseOrderExecuter(vo, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public PurchaseOrderVO getPurchaseOrderByPoNumber(String poNumber) throws InvokeException {
		try {
			return new PurchaseOrderDao(getBB2Account()).getPurchaseOrderByPoNumber(poNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public PurchaseOrderItemVO initPurchaseOrderItemForTool(String poNumber, String itemNumber, PartPK partPk, BigDecimal qty) throws InvokeException {
		try {
			// Builds an item for the tool with the caller's order number, item number and
			// quantity; the caller supplies the item number.
			return new PurchaseOrderDao(getBB2Account()).initPurchaseOrderItemForTool(poNumber, itemNumber, partPk, qty);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The items of the tool orders (numbers starting with "M") of the tool.
	 */
	public Collection<PurchaseOrderItemListResult> findPurchaseOrderItemsByPartPk(PartPK partPk, int firstIndex, int maxLength) throws InvokeException {
		try {
			// Paging follows the same firstIndex and maxLength pattern as the tool searches.
			return new PurchaseOrderDao(getBB2Account()).findPurchaseOrderItemsByPartPk(partPk, "M", firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getPurchaseOrderItemCountByPartPk(PartPK partPk) throws InvokeException {
		try {
			// Uses the same "M" filter as findPurchaseOrderItemsByPartPk, so this count gives the
			// total to page through.
			return new PurchaseOrderDao(getBB2Account()).getPurchaseOrderItemCountByPartPk(partPk, "M");
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public RequestForQuoteVO addRequestForQuote(String vendorId) throws InvokeException {
		try {
			// Mirrors addPurchaseOrder, but the executer creates a request for quote for the
			// vendor.
			return (RequestForQuoteVO) new AddMRequestForQuoteExecuter(vendorId, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public RequestForQuoteVO approveRequestForQuote(RequestForQuoteVO vo) throws InvokeException {
		try {
			return (RequestForQuoteVO) new ApproveMRequestForQuoteExecuter(vo, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public RequestForQuoteVO updateRequestForQuote(RequestForQuoteVO vo) throws InvokeException {
		try {
			// Updates also go through an executer, unlike the direct DAO lookup in
			// getRequestForQuoteByRfqNumber below.
			return (RequestForQuoteVO) new UpdateMRequestForQuoteExecuter(vo, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public RequestForQuoteVO getRequestForQuoteByRfqNumber(String rfqNumber) throws InvokeException {
		try {
			return new RfqDao(getBB2Account()).getRequestForQuoteByRfqNumber(rfqNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public RequestForQuoteItemVO initRequestForQuoteItemForTool(String rfqNumber, String itemNumber, PartPK partPk, BigDecimal qty, String languageCode) throws InvokeException {
		try {
			// Unlike the other DAO calls here, this initializer can throw BizException as well as
			// DBAccessException, so both are caught and wrapped in InvokeException.
			return new RfqDao(getBB2Account()).initRequestForQuoteItemForTool(rfqNumber, itemNumber, partPk, qty, languageCode);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}
}
