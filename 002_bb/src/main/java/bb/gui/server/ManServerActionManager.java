/*
 * Forwards manufacturing-module requests to the server through the inherited invoke. These cover
 * engineering change requests, purchase orders and requests for quote for tools, tool and
 * tool-list lookups, job process sheets and work instructions. Each method packs its arguments
 * into an Object array with a parallel Class array, then casts the returned Object, unboxing
 * Integer and Boolean for the count and existence checks. The class keeps no fields, and
 * getInstance returns a new manager each call. Several method names also appear in
 * PurchasingServerActionManager, which supplies a different module constant.
 */
package bb.gui.server;

import bb.common.BB2Part;
import bb.common.BillPK;
import bb.common.Configure;
import bb.common.EngineeringChangeRequestVO;
import bb.common.EngineeringChangeVO;
import bb.common.JobProcessSheetResult;
import bb.common.PartPK;
import bb.common.PurchaseOrderItemListResult;
import bb.common.PurchaseOrderItemVO;
import bb.common.PurchaseOrderVO;
import bb.common.RequestForQuoteItemVO;
import bb.common.RequestForQuoteVO;
import bb.common.ToolBasicInfo;
import bb.common.WorkInstructionVO;
import bb.gui.ServerActionException;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.List;

/**
 * Client side of the server module bb.access.bean.ManufacturingAccessBean: each method sends its own
 * name and arguments to the bean method of that name and those parameter types.
 */
public class ManServerActionManager extends AbstractServerActionManager {

	/**
	 * Builds a new manager per call rather than sharing one.
	 */
	public static ManServerActionManager getInstance() {
		return new ManServerActionManager();
	}

	/**
	 * Supplies Configure.Module.MANUFACTURING; every other member only packs arguments for invoke.
	 */
	protected String getModuleName() {
		return Configure.Module.MANUFACTURING;
	}

	/**
	 * The Class array names PartPK.class, so a subclass instance of PartPK still travels under the
	 * declared PartPK type. The returned object is cast to EngineeringChangeRequestVO.
	 */
	public EngineeringChangeRequestVO addMECRequest(PartPK pk, String ecrBelongsBom) throws ServerActionException {
		return (EngineeringChangeRequestVO) invoke(new Object[] { pk, ecrBelongsBom }, new Class[] { PartPK.class, String.class });
	}

	public EngineeringChangeVO addManufacturerEngineeringChange(EngineeringChangeVO vo) throws ServerActionException {
		return (EngineeringChangeVO) invoke(new Object[] { vo }, new Class[] { EngineeringChangeVO.class });
	}

	/**
	 * Same name and parameter type as addPurchaseOrder in PurchasingServerActionManager. The two
	 * calls differ only by the module constant each class supplies.
	 */
	public PurchaseOrderVO addPurchaseOrder(String vendorId) throws ServerActionException {
		return (PurchaseOrderVO) invoke(new Object[] { vendorId }, new Class[] { String.class });
	}

	/**
	 * Returns a PurchaseOrderVO from one String. The purchasing manager's method of this name
	 * takes a second vendorId and returns a String, so the two are not interchangeable.
	 */
	public PurchaseOrderVO addPurchaseOrderFromRequestForQuote(String rfqNumber) throws ServerActionException {
		return (PurchaseOrderVO) invoke(new Object[] { rfqNumber }, new Class[] { String.class });
	}

	public RequestForQuoteVO addRequestForQuote(String vendorId) throws ServerActionException {
		return (RequestForQuoteVO) invoke(new Object[] { vendorId }, new Class[] { String.class });
	}

	public PurchaseOrderVO approvePurchaseOrder(PurchaseOrderVO vo) throws ServerActionException {
		return (PurchaseOrderVO) invoke(new Object[] { vo }, new Class[] { PurchaseOrderVO.class });
	}

	public RequestForQuoteVO approveRequestForQuote(RequestForQuoteVO vo) throws ServerActionException {
		return (RequestForQuoteVO) invoke(new Object[] { vo }, new Class[] { RequestForQuoteVO.class });
	}

	/**
	 * The raw Collection cast leaves the PurchaseOrderItemListResult element type unchecked.
	 * getPurchaseOrderItemCountByPartPk takes the same PartPK without the paging ints.
	 */
	public Collection<PurchaseOrderItemListResult> findPurchaseOrderItemsByPartPk(PartPK partPk, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { partPk, firstIndex, maxLength }, new Class[] { PartPK.class, int.class, int.class });
	}

	/**
	 * Returns a raw List with no element type. Only billNumberLike and billType carry over to
	 * getToolListsCountByBillNumberLike; languageCode and the paging ints are absent there.
	 */
	public List findToolListswithToolInfoByBillNumberLike(String billNumberLike, String billType, String languageCode, int firstIndex, int maxLength) throws ServerActionException {
		Object[] params = new Object[] { billNumberLike, billType, languageCode, firstIndex, maxLength };
		Class[] types = new Class[] { String.class, String.class, String.class, int.class, int.class };
		return (List) invoke(params, types);
	}

	public List findToolVendorsByPartPk(PartPK pk) throws ServerActionException {
		return (List) invoke(new Object[] { pk }, new Class[] { PartPK.class });
	}

	/**
	 * Shares its three String filters, in order, with getToolsCountByToolLike, which omits
	 * firstIndex and maxLength.
	 */
	public List<ToolBasicInfo> findToolsByToolLike(String pnRegex, String partDes, String partType, int firstIndex, int maxLength) throws ServerActionException {
		Object[] params = new Object[] { pnRegex, partDes, partType, firstIndex, maxLength };
		Class[] types = new Class[] { String.class, String.class, String.class, int.class, int.class };
		return (List) invoke(params, types);
	}

	/**
	 * The boolean isTool sits between the PartPK and setId and is matched by boolean.class at the
	 * same index.
	 */
	public JobProcessSheetResult getJobProcessSheetResult(PartPK pk, boolean isTool, String setId) throws ServerActionException {
		return (JobProcessSheetResult) invoke(new Object[] { pk, isTool, setId }, new Class[] { PartPK.class, boolean.class, String.class });
	}

	public EngineeringChangeRequestVO getMECRequest(String ecrNumber) throws ServerActionException {
		return (EngineeringChangeRequestVO) invoke(new Object[] { ecrNumber }, new Class[] { String.class });
	}

	public EngineeringChangeVO getManufacturerEngineeringChangeById(String ecnNumber) throws ServerActionException {
		return (EngineeringChangeVO) invoke(new Object[] { ecnNumber }, new Class[] { String.class });
	}

	public PurchaseOrderVO getPurchaseOrderByPoNumber(String poNumber) throws ServerActionException {
		return (PurchaseOrderVO) invoke(new Object[] { poNumber }, new Class[] { String.class });
	}

	public int getPurchaseOrderItemCountByPartPk(PartPK partPk) throws ServerActionException {
		return ((Integer) invoke(new Object[] { partPk }, new Class[] { PartPK.class })).intValue();
	}

	public RequestForQuoteVO getRequestForQuoteByRfqNumber(String rfqNumber) throws ServerActionException {
		return (RequestForQuoteVO) invoke(new Object[] { rfqNumber }, new Class[] { String.class });
	}

	public ToolBasicInfo getToolBasicInfo(PartPK pk) throws ServerActionException {
		return (ToolBasicInfo) invoke(new Object[] { pk }, new Class[] { PartPK.class });
	}

	public int getToolListsCountByBillNumberLike(String billNumberLike, String billType) throws ServerActionException {
		return ((Integer) invoke(new Object[] { billNumberLike, billType }, new Class[] { String.class, String.class })).intValue();
	}

	public int getToolsCountByToolLike(String pnRegex, String partDes, String partType) throws ServerActionException {
		return ((Integer) invoke(new Object[] { pnRegex, partDes, partType }, new Class[] { String.class, String.class, String.class })).intValue();
	}

	/**
	 * The only method here keyed by BB2Part instead of PartPK, and its Class array names
	 * BB2Part.class to match.
	 */
	public WorkInstructionVO getWorkInstructionByPart(BB2Part part, String setId) throws ServerActionException {
		return (WorkInstructionVO) invoke(new Object[] { part, setId }, new Class[] { BB2Part.class, String.class });
	}

	/**
	 * qty is sent as a BigDecimal. Unlike initRequestForQuoteItemForTool, this method has no
	 * languageCode.
	 */
	public PurchaseOrderItemVO initPurchaseOrderItemForTool(String poNumber, String itemNumber, PartPK partPk, BigDecimal qty) throws ServerActionException {
		Object[] params = new Object[] { poNumber, itemNumber, partPk, qty };
		Class[] types = new Class[] { String.class, String.class, PartPK.class, BigDecimal.class };
		return (PurchaseOrderItemVO) invoke(params, types);
	}

	/**
	 * Takes five arguments, the same first four as initPurchaseOrderItemForTool, with languageCode
	 * added as a fifth String.
	 */
	public RequestForQuoteItemVO initRequestForQuoteItemForTool(String rfqNumber, String itemNumber, PartPK partPk, BigDecimal qty, String languageCode) throws ServerActionException {
		Object[] params = new Object[] { rfqNumber, itemNumber, partPk, qty, languageCode };
		Class[] types = new Class[] { String.class, String.class, PartPK.class, BigDecimal.class, String.class };
		return (RequestForQuoteItemVO) invoke(params, types);
	}

	/**
	 * isInactiveTool and isToolExistent send the same single PartPK and unbox a Boolean, so a null
	 * result throws NullPointerException.
	 */
	public boolean isInactiveTool(PartPK pk) throws ServerActionException {
		return ((Boolean) invoke(new Object[] { pk }, new Class[] { PartPK.class })).booleanValue();
	}

	public boolean isToolExistent(PartPK pk) throws ServerActionException {
		return ((Boolean) invoke(new Object[] { pk }, new Class[] { PartPK.class })).booleanValue();
	}

	/**
	 * Keyed by BillPK, unlike the two PartPK checks before it.
	 */
	public boolean isToolListExistent(BillPK pk) throws ServerActionException {
		return ((Boolean) invoke(new Object[] { pk }, new Class[] { BillPK.class })).booleanValue();
	}

	/**
	 * Both update methods send the whole VO and cast the server's answer back to that same VO
	 * type.
	 */
	public EngineeringChangeRequestVO updateManufacturerECRequest(EngineeringChangeRequestVO vo) throws ServerActionException {
		return (EngineeringChangeRequestVO) invoke(new Object[] { vo }, new Class[] { EngineeringChangeRequestVO.class });
	}

	public RequestForQuoteVO updateRequestForQuote(RequestForQuoteVO vo) throws ServerActionException {
		return (RequestForQuoteVO) invoke(new Object[] { vo }, new Class[] { RequestForQuoteVO.class });
	}
}
