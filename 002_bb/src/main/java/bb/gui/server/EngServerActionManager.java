/*
 * Gives client code typed access to the engineering server module: parts, bills of material,
 * engineering change requests and notices, drawings, pictures, units, groups and sharing records.
 * Each public method packs its arguments into an Object array, pairs it with a Class array naming
 * the server parameter types, passes both to the inherited invoke, and casts the result to the
 * declared return type. The class declares no fields, so calls share no state and getInstance
 * simply builds a new object. Each paged find method, taking firstIndex and maxLength, has a count
 * partner that takes the same filters without paging.
 */
package bb.gui.server;

import bb.common.BB2Part;
import bb.common.BB2Picture;
import bb.common.BillDetailCostResult;
import bb.common.BillItemOnHandUsageResult;
import bb.common.BillItemOnHandWithPartInfoResult;
import bb.common.BillItemUsageResult;
import bb.common.BillItemWithPartInfoResult;
import bb.common.BillLogVO;
import bb.common.BillOnHandWithPartInfoResult;
import bb.common.BillPK;
import bb.common.BillSalesXResult;
import bb.common.BillVO;
import bb.common.BillWhereUsedResult;
import bb.common.BillWithPartInfoResult;
import bb.common.Configure;
import bb.common.ECNReviewVO;
import bb.common.ECRDisposeListResult;
import bb.common.ECRPriorityVO;
import bb.common.ECRReviewVO;
import bb.common.EngGroupUserPK;
import bb.common.EngGroupUserVO;
import bb.common.EngineeringChangeDisposeListResult;
import bb.common.EngineeringChangeListResult;
import bb.common.EngineeringChangeRequestDocumentVO;
import bb.common.EngineeringChangeRequestListResult;
import bb.common.EngineeringChangeRequestVO;
import bb.common.EngineeringChangeVO;
import bb.common.EngineeringSharingImportLogVO;
import bb.common.EngineeringSharingVO;
import bb.common.MiscDocAgent;
import bb.common.PartBasicInfo;
import bb.common.PartCatagoryPK;
import bb.common.PartDwfPK;
import bb.common.PartDwfVO;
import bb.common.PartDwgDisposeListResult;
import bb.common.PartInventoryVO;
import bb.common.PartMaterialVO;
import bb.common.PartOnHandWithPartBasicInfoResult;
import bb.common.PartOnhandVO;
import bb.common.PartPK;
import bb.common.PartToAuditFlagResult;
import bb.common.PartTraceableInfoResult;
import bb.common.PartVO;
import bb.common.PartWhereUsedResult;
import bb.common.PartWithOnhandsVO;
import bb.common.RollUPPartStandardCostResult;
import bb.common.UnitVO;
import bb.gui.ServerActionException;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Client side of the server module bb.access.bean.EngineeringAccessBean: each method sends its own
 * name and arguments to the bean method of that name and those parameter types.
 */
public class EngServerActionManager extends AbstractServerActionManager {

	/**
	 * Builds a new instance on every call rather than caching one. This costs little because the
	 * class holds no fields, and callers cannot rely on two returned instances being the same
	 * object.
	 */
	public static EngServerActionManager getInstance() {
		return new EngServerActionManager();
	}

	/**
	 * Overrides the base-class hook that names the server module. Every invoke call in this class
	 * runs under the value returned here, so changing it would move all these calls to another
	 * module.
	 */
	protected String getModuleName() {
		return Configure.Module.ENGINEERING;
	}

	/**
	 * The int paging arguments are autoboxed into the Object array, while int.class in the Class
	 * array keeps the primitive signature for lookup. The raw Collection cast is unchecked, so a
	 * wrong element type only shows up as a ClassCastException when an element is read as UnitVO.
	 * getUnitsCount is the count partner.
	 */
	public Collection<UnitVO> findUnit(String unitName, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { unitName, firstIndex, maxLength }, new Class[] { String.class, int.class, int.class });
	}

	/**
	 * Each entry is the priority, a space and its description.
	 */
	public Collection<String> getAllECRPriorityInfo() throws ServerActionException {
		// Uses the no-argument invoke form because the server method takes no parameters. The
		// strings are returned as the server built them, and nothing here splits the priority from
		// its description.
		return (Collection) invoke();
	}

	/**
	 * Returns the object the server sends back. Nothing here copies values into the argument, so a
	 * caller that needs the stored state should keep the return value.
	 */
	public ECNReviewVO addECNControl(ECNReviewVO vo) throws ServerActionException {
		return (ECNReviewVO) invoke(new Object[] { vo }, new Class[] { ECNReviewVO.class });
	}

	/**
	 * Mirrors addECNControl for the ECR review list. It differs only in the VO type named in the
	 * Class array, and that type selects the server signature.
	 */
	public ECRReviewVO addECRControl(ECRReviewVO vo) throws ServerActionException {
		return (ECRReviewVO) invoke(new Object[] { vo }, new Class[] { ECRReviewVO.class });
	}

	/**
	 * Returns the server's ECRPriorityVO. By contrast, updateECRPriority further down returns
	 * nothing.
	 */
	public ECRPriorityVO addECRPriority(ECRPriorityVO vo) throws ServerActionException {
		return (ECRPriorityVO) invoke(new Object[] { vo }, new Class[] { ECRPriorityVO.class });
	}

	/**
	 * Same round trip as addECRequest but for the notice VO. The cast fails with
	 * ClassCastException if the server returns another type.
	 */
	public EngineeringChangeVO addEngineeringChange(EngineeringChangeVO vo) throws ServerActionException {
		return (EngineeringChangeVO) invoke(new Object[] { vo }, new Class[] { EngineeringChangeVO.class });
	}

	/**
	 * Sends only the part key, so the PartMaterialVO is produced on the server side.
	 * deletePartMaterial takes the same key to remove it, and getPartMaterial takes it to read it.
	 */
	public PartMaterialVO addPartMaterial(PartPK partPk) throws ServerActionException {
		return (PartMaterialVO) invoke(new Object[] { partPk }, new Class[] { PartPK.class });
	}

	/**
	 * A void call: whatever invoke returns is discarded. It shares its Class array with
	 * deleteECRControl, so only the method name tells the two server methods apart.
	 */
	public void deleteECNControl(String employeeId) throws ServerActionException {
		invoke(new Object[] { employeeId }, new Class[] { String.class });
	}

	/**
	 * Keyed by employee id, like isECRControlRecorded, which a caller can use to check for the row
	 * first.
	 */
	public void deleteECRControl(String employeeId) throws ServerActionException {
		invoke(new Object[] { employeeId }, new Class[] { String.class });
	}

	/**
	 * The priority string is the only key. isECRPriorityIsUsed and isECRPriorityExisted take the
	 * same String, and getECRPriorityByPriority reads the row by it.
	 */
	public void deleteECRPriorityByPriority(String priority) throws ServerActionException {
		invoke(new Object[] { priority }, new Class[] { String.class });
	}

	/**
	 * Removes by PartPK, the same key that addPartMaterial takes. The result of invoke is ignored.
	 */
	public void deletePartMaterial(PartPK partPk) throws ServerActionException {
		invoke(new Object[] { partPk }, new Class[] { PartPK.class });
	}

	/**
	 * Paged list whose total comes from getAllECNControlCount. Both paging values travel as boxed
	 * Integers but are declared int.class.
	 */
	public Collection<ECNReviewVO> findAllECNControl(int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { firstIndex, maxLength }, new Class[] { int.class, int.class });
	}

	/**
	 * ECR counterpart of findAllECNControl, paired with getAllECRControlCount.
	 */
	public Collection<ECRReviewVO> findAllECRControl(int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { firstIndex, maxLength }, new Class[] { int.class, int.class });
	}

	/**
	 * Returns a raw List with no declared element type, so callers must cast each element
	 * themselves.
	 */
	public List findAllEngGroupId() throws ServerActionException {
		return (List) invoke();
	}

	/**
	 * Seven arguments in a fixed order. The count partner getBillLogCount takes the first five in
	 * the same order. Null dates are passed through unchanged rather than checked here.
	 */
	public Collection<BillLogVO> findBillLog(String billNumber, String billType, String userName, Date fromDate, Date toDate, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { billNumber, billType, userName, fromDate, toDate, firstIndex, maxLength }, new Class[] { String.class, String.class, String.class, Date.class, Date.class, int.class, int.class });
	}

	/**
	 * Partnered with getDCCountByPartLike, which takes the same four String filters in the same
	 * order. The result is a raw List.
	 */
	public List findDCsByPartLike(String pnRegex, String partType, String partStatus, String projectDescription, int firstIndex, int maxLength) throws ServerActionException {
		return (List) invoke(new Object[] { pnRegex, partType, partStatus, projectDescription, firstIndex, maxLength }, new Class[] { String.class, String.class, String.class, String.class, int.class, int.class });
	}

	/**
	 * Single lookup by part key. A null result passes the cast and reaches the caller as null.
	 */
	public PartTraceableInfoResult findPartTraceableByPk(PartPK pk) throws ServerActionException {
		return (PartTraceableInfoResult) invoke(new Object[] { pk }, new Class[] { PartPK.class });
	}

	/**
	 * Same key type as findPartTraceableByPk but a different result type. Both share the
	 * PartPK.class Class array and are told apart only by name.
	 */
	public PartWhereUsedResult findPartWhereIsUsed(PartPK pk) throws ServerActionException {
		return (PartWhereUsedResult) invoke(new Object[] { pk }, new Class[] { PartPK.class });
	}

	/**
	 * intValue unboxing throws NullPointerException if the server returns null, and the cast
	 * throws ClassCastException for a non-Integer. The server method must therefore always return
	 * a non-null Integer.
	 */
	public int getAllECNControlCount() throws ServerActionException {
		return ((Integer) invoke()).intValue();
	}

	/**
	 * No-argument count for the ECR review list, paging partner of findAllECRControl.
	 */
	public int getAllECRControlCount() throws ServerActionException {
		return ((Integer) invoke()).intValue();
	}

	/**
	 * Count partner of findAllPartsWithOnhandInfo, with the same three filters in the same order.
	 */
	public int getAllPartsWithOnhandInfoCount(String pnRegex, String descriptionLike, String partType) throws ServerActionException {
		return ((Integer) invoke(new Object[] { pnRegex, descriptionLike, partType }, new Class[] { String.class, String.class, String.class })).intValue();
	}

	/**
	 * Takes the BB2Part object itself, not a key. The language string travels as a second String
	 * argument.
	 */
	public String getBB2PartDescription(BB2Part bb2Part, String language) throws ServerActionException {
		return (String) invoke(new Object[] { bb2Part, language }, new Class[] { BB2Part.class, String.class });
	}

	/**
	 * Bill key plus a language code, the same argument pattern used by several bill result methods
	 * below.
	 */
	public BillDetailCostResult getBillDetailCostResult(BillPK billPk, String languageCode) throws ServerActionException {
		return (BillDetailCostResult) invoke(new Object[] { billPk, languageCode }, new Class[] { BillPK.class, String.class });
	}

	/**
	 * Declared as ArrayList rather than List, so the cast needs the concrete ArrayList class.
	 * Another List implementation from the server would fail here.
	 */
	public ArrayList<BillItemOnHandUsageResult> getBillItemOnHandUsageResults(BillPK pk) throws ServerActionException {
		return (ArrayList) invoke(new Object[] { pk }, new Class[] { BillPK.class });
	}

	/**
	 * Same ArrayList rule as getBillItemOnHandUsageResults, with a different element type.
	 */
	public ArrayList<BillItemUsageResult> getBillItemUsageResults(BillPK pk) throws ServerActionException {
		return (ArrayList) invoke(new Object[] { pk }, new Class[] { BillPK.class });
	}

	/**
	 * Count partner of findBillLog: the same five filters, without firstIndex and maxLength.
	 */
	public int getBillLogCount(String billNumber, String billType, String userName, Date fromDate, Date toDate) throws ServerActionException {
		return ((Integer) invoke(new Object[] { billNumber, billType, userName, fromDate, toDate }, new Class[] { String.class, String.class, String.class, Date.class, Date.class })).intValue();
	}

	/**
	 * Three-argument overload of the two-argument method further down. Both carry the same name,
	 * so the Class array alone decides which server method is reached.
	 */
	public BillOnHandWithPartInfoResult getBillOnHandWithPartInfoResultByBillPk(BillPK billPk, String languageCode, String locationPrefix) throws ServerActionException {
		return (BillOnHandWithPartInfoResult) invoke(new Object[] { billPk, languageCode, locationPrefix }, new Class[] { BillPK.class, String.class, String.class });
	}

	/**
	 * Bill key plus language code. A null result passes the cast unchanged.
	 */
	public BillSalesXResult getBillSalesXResult(BillPK pk, String languageCode) throws ServerActionException {
		return (BillSalesXResult) invoke(new Object[] { pk, languageCode }, new Class[] { BillPK.class, String.class });
	}

	/**
	 * Takes a part key and a bill key. The plural form getBillWhereUsedResults takes a list of
	 * part keys with the same bill key.
	 */
	public BillWhereUsedResult getBillWhereUsedResult(PartPK pk, BillPK billPk) throws ServerActionException {
		return (BillWhereUsedResult) invoke(new Object[] { pk, billPk }, new Class[] { PartPK.class, BillPK.class });
	}

	/**
	 * Copies pkList into a new ArrayList, so the object sent is always an ArrayList matching
	 * ArrayList.class whatever List the caller passed, and the caller's own list is not handed to
	 * invoke. A null pkList throws NullPointerException in the constructor before any server call.
	 */
	public List<BillWhereUsedResult> getBillWhereUsedResults(List pkList, BillPK billPk) throws ServerActionException {
		return (List) invoke(new Object[] { new ArrayList<PartPK>(pkList), billPk }, new Class[] { ArrayList.class, BillPK.class });
	}

	/**
	 * Single-bill result with part info. findBillItemWithPartInfoByBillPk returns the item rows
	 * for the same key.
	 */
	public BillWithPartInfoResult getBillWithPartInfoByBillPk(BillPK billPk, String languageCode) throws ServerActionException {
		return (BillWithPartInfoResult) invoke(new Object[] { billPk, languageCode }, new Class[] { BillPK.class, String.class });
	}

	/**
	 * Count partner of findDCsByPartLike.
	 */
	public int getDCCountByPartLike(String pnRegex, String partType, String partStatus, String projectDescription) throws ServerActionException {
		return ((Integer) invoke(new Object[] { pnRegex, partType, partStatus, projectDescription }, new Class[] { String.class, String.class, String.class, String.class })).intValue();
	}

	/**
	 * Reads one request by its number. updateECRequest, approvedECR and copyEcrToEcn take the same
	 * kind of number or VO.
	 */
	public EngineeringChangeRequestVO getECRequest(String ecrNumber) throws ServerActionException {
		return (EngineeringChangeRequestVO) invoke(new Object[] { ecrNumber }, new Class[] { String.class });
	}

	/**
	 * Returns a String from the server unchanged. What its value means is decided on the server
	 * side, not here.
	 */
	public String getManufacturerPartNoMfgExistent(String manufacturerPartNumber, PartPK pk) throws ServerActionException {
		return (String) invoke(new Object[] { manufacturerPartNumber, pk }, new Class[] { String.class, PartPK.class });
	}

	/**
	 * Single lookup by part key, cast to PartInventoryVO.
	 */
	public PartInventoryVO getPartInventoryByPk(PartPK pk) throws ServerActionException {
		return (PartInventoryVO) invoke(new Object[] { pk }, new Class[] { PartPK.class });
	}

	/**
	 * Count partner of findUnit, with the same name filter and no paging.
	 */
	public int getUnitsCount(String unitName) throws ServerActionException {
		return ((Integer) invoke(new Object[] { unitName }, new Class[] { String.class })).intValue();
	}

	/**
	 * The Boolean is unboxed with booleanValue, so a null server result throws
	 * NullPointerException here.
	 */
	public boolean isECNControlRecorded(String employeeId) throws ServerActionException {
		return ((Boolean) invoke(new Object[] { employeeId }, new Class[] { String.class })).booleanValue();
	}

	/**
	 * ECR counterpart of isECNControlRecorded, with an identical Class array and a different name.
	 */
	public boolean isECRControlRecorded(String employeeId) throws ServerActionException {
		return ((Boolean) invoke(new Object[] { employeeId }, new Class[] { String.class })).booleanValue();
	}

	/**
	 * Takes the same priority key as deleteECRPriorityByPriority. Callers can query it before
	 * deleting.
	 */
	public boolean isECRPriorityIsUsed(String priority) throws ServerActionException {
		return ((Boolean) invoke(new Object[] { priority }, new Class[] { String.class })).booleanValue();
	}

	/**
	 * isPartExist further down has the same PartPK parameter but a different name, so each reaches
	 * its own server method.
	 */
	public boolean isPartExistent(PartPK pk) throws ServerActionException {
		return ((Boolean) invoke(new Object[] { pk }, new Class[] { PartPK.class })).booleanValue();
	}

	/**
	 * Declared Long.class, the boxed type, so the server method must take Long. A null ii is sent
	 * as is rather than rejected here.
	 */
	public void resetMainPartPicture(Long ii) throws ServerActionException {
		invoke(new Object[] { ii }, new Class[] { Long.class });
	}

	/**
	 * Void, so the server's result is dropped. By contrast, addECRPriority returns the VO.
	 */
	public void updateECRPriority(ECRPriorityVO vo) throws ServerActionException {
		invoke(new Object[] { vo }, new Class[] { ECRPriorityVO.class });
	}

	/**
	 * Reads a bill by key. updateBill and approvalBill take the full BillVO instead.
	 */
	public BillVO getBill(BillPK pk) throws ServerActionException {
		return (BillVO) invoke(new Object[] { pk }, new Class[] { BillPK.class });
	}

	/**
	 * The Class array lists Integer.class for the paging arguments, not the int.class used
	 * elsewhere, so the matching server method must declare boxed Integer parameters. Switching to
	 * int.class would change the signature looked up.
	 */
	public Collection<PartOnHandWithPartBasicInfoResult> findAllPartsWithOnhandInfo(String pnRegex, String descriptionLike, String partType, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { pnRegex, descriptionLike, partType, firstIndex, maxLength }, new Class[] { String.class, String.class, String.class, Integer.class, Integer.class });
	}

	/**
	 * Bill key and language code. The element type of the raw Collection is not checked until
	 * elements are read.
	 */
	public Collection<BillItemOnHandWithPartInfoResult> findBillItemOnHandWithPartInfoByBillPk(BillPK billPk, String languageCode) throws ServerActionException {
		return (Collection) invoke(new Object[] { billPk, languageCode }, new Class[] { BillPK.class, String.class });
	}

	/**
	 * needMfg is autoboxed and declared Boolean.class, the boxed type, so the server parameter
	 * must be Boolean rather than boolean.
	 */
	public Collection<BillItemWithPartInfoResult> findBillItemWithPartInfoByBillPk(BillPK billPk, String languageCode, boolean needMfg) throws ServerActionException {
		return (Collection) invoke(new Object[] { billPk, languageCode, needMfg }, new Class[] { BillPK.class, String.class, Boolean.class });
	}

	/**
	 * Returns a String rather than a VO. The caller gets back only what the server chooses to
	 * return for the new notice.
	 */
	public String copyEcrToEcn(String ecrNumber) throws ServerActionException {
		return (String) invoke(new Object[] { ecrNumber }, new Class[] { String.class });
	}

	/**
	 * Removes traceable data by part key. updatePartTraceable sets it and findPartTraceableByPk
	 * reads it.
	 */
	public void deletePartTraceable(PartPK pk) throws ServerActionException {
		invoke(new Object[] { pk }, new Class[] { PartPK.class });
	}

	/**
	 * isDeleted is boxed to Boolean in the array but declared boolean.class, so the primitive
	 * signature is looked up. The server returns a PartPK.
	 */
	public PartPK updateDeletedFlag(PartPK pk, boolean isDeleted) throws ServerActionException {
		return (PartPK) invoke(new Object[] { pk, isDeleted }, new Class[] { PartPK.class, boolean.class });
	}

	/**
	 * Returns just a PartPK, whereas addPart returns the whole PartVO.
	 */
	public PartPK updatePart(PartVO vo) throws ServerActionException {
		return (PartPK) invoke(new Object[] { vo }, new Class[] { PartVO.class });
	}

	/**
	 * One-argument overload. The two forms share a name and differ only in their Class arrays.
	 */
	public PartBasicInfo getPartBasicInfo(PartPK pk) throws ServerActionException {
		return (PartBasicInfo) invoke(new Object[] { pk }, new Class[] { PartPK.class });
	}

	/**
	 * Two-argument overload that adds a language code.
	 */
	public PartBasicInfo getPartBasicInfo(PartPK pk, String languageCode) throws ServerActionException {
		return (PartBasicInfo) invoke(new Object[] { pk, languageCode }, new Class[] { PartPK.class, String.class });
	}

	/**
	 * Paged search by number pattern, with getECRequestCountByEcrNumberLike as its count partner.
	 * The count takes no language code.
	 */
	public Collection<EngineeringChangeRequestListResult> findECRequestByEcrNumberLike(String ecrNumberLike, String languageCode, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { ecrNumberLike, languageCode, firstIndex, maxLength }, new Class[] { String.class, String.class, int.class, int.class });
	}

	/**
	 * Count partner of findECRequestByEcrNumberLike. It takes only the number pattern.
	 */
	public int getECRequestCountByEcrNumberLike(String ecrNumberLike) throws ServerActionException {
		return ((Integer) invoke(new Object[] { ecrNumberLike }, new Class[] { String.class })).intValue();
	}

	/**
	 * Thirteen positional arguments, eleven of them Strings. A swapped pair would still compile
	 * and match the Class array while filtering on the wrong field, so the order must follow the
	 * server signature exactly.
	 */
	public Collection<EngineeringChangeRequestListResult> findECRequestByPartLike(String pnRegex, String partType, String engGroup, String languageCode, String description, String disposition, String notes, String status, String ecrPriority, String originator, String dispositionStatus, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { pnRegex, partType, engGroup, languageCode, description, disposition, notes, status, ecrPriority, originator, dispositionStatus, firstIndex, maxLength }, new Class[] { String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, int.class, int.class });
	}

	/**
	 * Takes no languageCode and places originator before ecrPriority, unlike
	 * findECRequestByPartLike. A count for the same search must therefore reorder those two
	 * arguments rather than copying the find call.
	 */
	public int getECRequestsCountByPartLike(String pnRegex, String partType, String engGroup, String description, String disposition, String notes, String status, String originator, String ecrPriority, String dispositionStatus) throws ServerActionException {
		return ((Integer) invoke(new Object[] { pnRegex, partType, engGroup, description, disposition, notes, status, originator, ecrPriority, dispositionStatus }, new Class[] { String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class })).intValue();
	}

	/**
	 * Paged list of open requests, with getOpenECRequestsCount as its count.
	 */
	public Collection<EngineeringChangeRequestListResult> findOpenECRequest(String languageCode, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { languageCode, firstIndex, maxLength }, new Class[] { String.class, int.class, int.class });
	}

	/**
	 * No-argument count partner of findOpenECRequest.
	 */
	public int getOpenECRequestsCount() throws ServerActionException {
		return ((Integer) invoke()).intValue();
	}

	/**
	 * Same shape as findOpenECRequest but a different server method, chosen by name only.
	 */
	public Collection<EngineeringChangeRequestListResult> findDueECRequest(String languageCode, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { languageCode, firstIndex, maxLength }, new Class[] { String.class, int.class, int.class });
	}

	/**
	 * Count partner of findDueECRequest.
	 */
	public int getDueECRequestsCount() throws ServerActionException {
		return ((Integer) invoke()).intValue();
	}

	/**
	 * Sixteen arguments: a dateType String chooses which date dateFrom and dateTo apply to on the
	 * server. getEcnCountByConditions takes the same filters in the same order, minus languageCode
	 * and paging.
	 */
	public Collection<EngineeringChangeListResult> findEcnByConditions(String ecNumberLike, String partNumber, String partType, String engGroup, String originator, String engineer, String status, String languageCode, String importECN, String importCompanyId, String ecnDescription, String dateType, Date dateFrom, Date dateTo, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { ecNumberLike, partNumber, partType, engGroup, originator, engineer, status, languageCode, importECN, importCompanyId, ecnDescription, dateType, dateFrom, dateTo, firstIndex, maxLength }, new Class[] { String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, Date.class, Date.class, int.class, int.class });
	}

	/**
	 * Count partner of findEcnByConditions. languageCode is absent, so every later argument shifts
	 * one place left.
	 */
	public int getEcnCountByConditions(String ecNumberLike, String partNumber, String partType, String engGroup, String originator, String engineer, String status, String importECN, String importCompanyId, String ecnDescription, String dateType, Date dateFrom, Date dateTo) throws ServerActionException {
		return ((Integer) invoke(new Object[] { ecNumberLike, partNumber, partType, engGroup, originator, engineer, status, importECN, importCompanyId, ecnDescription, dateType, dateFrom, dateTo }, new Class[] { String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, Date.class, Date.class })).intValue();
	}

	/**
	 * Paged search by notice-number pattern. The count is
	 * getEngineeringChangesCountByEcnNumberLike.
	 */
	public Collection<EngineeringChangeListResult> findEngineeringChangeByEcnNumberLike(String ecRegex, String languageCode, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { ecRegex, languageCode, firstIndex, maxLength }, new Class[] { String.class, String.class, int.class, int.class });
	}

	/**
	 * Count partner of findEngineeringChangeByEcnNumberLike, with the pattern only.
	 */
	public int getEngineeringChangesCountByEcnNumberLike(String ecRegex) throws ServerActionException {
		return ((Integer) invoke(new Object[] { ecRegex }, new Class[] { String.class })).intValue();
	}

	/**
	 * Paged open notices, with getOpenEngineeringChangesCount as the count.
	 */
	public Collection<EngineeringChangeListResult> findOpenEngineeringChange(String languageCode, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { languageCode, firstIndex, maxLength }, new Class[] { String.class, int.class, int.class });
	}

	/**
	 * No-argument count of open notices.
	 */
	public int getOpenEngineeringChangesCount() throws ServerActionException {
		return ((Integer) invoke()).intValue();
	}

	/**
	 * Paged due notices, with getDueEngineeringChangesCount as the count.
	 */
	public Collection<EngineeringChangeListResult> findDueEngineeringChange(String languageCode, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { languageCode, firstIndex, maxLength }, new Class[] { String.class, int.class, int.class });
	}

	/**
	 * No-argument count of due notices.
	 */
	public int getDueEngineeringChangesCount() throws ServerActionException {
		return ((Integer) invoke()).intValue();
	}

	/**
	 * Ten arguments. getEcnDisposeCountByConditions takes the first eight in the same order.
	 */
	public Collection<EngineeringChangeDisposeListResult> findEcnDisposeByConditions(String ecNumberLike, String partNumber, String partType, String status, String disposeStatus, String dateType, Date dateFrom, Date dateTo, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { ecNumberLike, partNumber, partType, status, disposeStatus, dateType, dateFrom, dateTo, firstIndex, maxLength }, new Class[] { String.class, String.class, String.class, String.class, String.class, String.class, Date.class, Date.class, int.class, int.class });
	}

	/**
	 * Count partner of findEcnDisposeByConditions, with no paging.
	 */
	public int getEcnDisposeCountByConditions(String ecNumberLike, String partNumber, String partType, String status, String disposeStatus, String dateType, Date dateFrom, Date dateTo) throws ServerActionException {
		return ((Integer) invoke(new Object[] { ecNumberLike, partNumber, partType, status, disposeStatus, dateType, dateFrom, dateTo }, new Class[] { String.class, String.class, String.class, String.class, String.class, String.class, Date.class, Date.class })).intValue();
	}

	/**
	 * Same filter layout as findEcnDisposeByConditions, applied to requests. The count partner is
	 * getEcrDisposeCountByConditions.
	 */
	public Collection<ECRDisposeListResult> findEcrDisposeByConditions(String ecrLike, String partNumber, String partType, String status, String disposeStatus, String dateType, Date dateFrom, Date dateTo, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { ecrLike, partNumber, partType, status, disposeStatus, dateType, dateFrom, dateTo, firstIndex, maxLength }, new Class[] { String.class, String.class, String.class, String.class, String.class, String.class, Date.class, Date.class, int.class, int.class });
	}

	/**
	 * Count partner of findEcrDisposeByConditions.
	 */
	public int getEcrDisposeCountByConditions(String ecrLike, String partNumber, String partType, String status, String disposeStatus, String dateType, Date dateFrom, Date dateTo) throws ServerActionException {
		return ((Integer) invoke(new Object[] { ecrLike, partNumber, partType, status, disposeStatus, dateType, dateFrom, dateTo }, new Class[] { String.class, String.class, String.class, String.class, String.class, String.class, Date.class, Date.class })).intValue();
	}

	/**
	 * Reads one notice by number and casts the result to EngineeringChangeVO.
	 */
	public EngineeringChangeVO getEngineeringChangeById(String ecNumber) throws ServerActionException {
		return (EngineeringChangeVO) invoke(new Object[] { ecNumber }, new Class[] { String.class });
	}

	/**
	 * Takes only the notice number and returns the VO the server sends back, so callers should use
	 * the return value for the resulting state.
	 */
	public EngineeringChangeVO approvedECN(String ecnNumber) throws ServerActionException {
		return (EngineeringChangeVO) invoke(new Object[] { ecnNumber }, new Class[] { String.class });
	}

	/**
	 * Request counterpart of approvedECN, returning EngineeringChangeRequestVO.
	 */
	public EngineeringChangeRequestVO approvedECR(String ecrNumber) throws ServerActionException {
		return (EngineeringChangeRequestVO) invoke(new Object[] { ecrNumber }, new Class[] { String.class });
	}

	/**
	 * Unlike approvedECN, this takes the whole BillVO rather than a key.
	 */
	public BillVO approvalBill(BillVO vo) throws ServerActionException {
		return (BillVO) invoke(new Object[] { vo }, new Class[] { BillVO.class });
	}

	/**
	 * Both keys are declared BillPK.class, so nothing here catches them being passed in swapped
	 * order. The returned BillPK comes from the server.
	 */
	public BillPK copyBill(BillPK oriPk, BillPK newPk) throws ServerActionException {
		return (BillPK) invoke(new Object[] { oriPk, newPk }, new Class[] { BillPK.class, BillPK.class });
	}

	/**
	 * Paged priority list, with getAllECRPriorityCount as its count.
	 */
	public Collection<ECRPriorityVO> findAllECRPriority(int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { firstIndex, maxLength }, new Class[] { int.class, int.class });
	}

	/**
	 * No-argument count of priorities.
	 */
	public int getAllECRPriorityCount() throws ServerActionException {
		return ((Integer) invoke()).intValue();
	}

	/**
	 * Single priority read by its string key.
	 */
	public ECRPriorityVO getECRPriorityByPriority(String priority) throws ServerActionException {
		return (ECRPriorityVO) invoke(new Object[] { priority }, new Class[] { String.class });
	}

	/**
	 * Existence check on the same key used by getECRPriorityByPriority. The Boolean is unboxed, so
	 * a null result throws.
	 */
	public boolean isECRPriorityExisted(String priority) throws ServerActionException {
		return ((Boolean) invoke(new Object[] { priority }, new Class[] { String.class })).booleanValue();
	}

	/**
	 * Declared Map.class. Generic types are erased, so the String and Boolean types are not
	 * checked here. The server methods taking a Map are told apart only by name.
	 */
	public void saveCheckData(Map<String, Boolean> ecnChecks) throws ServerActionException {
		invoke(new Object[] { ecnChecks }, new Class[] { Map.class });
	}

	/**
	 * Same Map.class signature as saveCheckData, but with String values.
	 */
	public void saveCommentData(Map<String, String> ecnComments) throws ServerActionException {
		invoke(new Object[] { ecnComments }, new Class[] { Map.class });
	}

	/**
	 * ECR counterpart of saveCheckData, reached by its own method name.
	 */
	public void saveECRCheckData(Map<String, Boolean> ecrChecks) throws ServerActionException {
		invoke(new Object[] { ecrChecks }, new Class[] { Map.class });
	}

	/**
	 * ECR counterpart of saveCommentData.
	 */
	public void saveECRCommentData(Map<String, String> ecrComments) throws ServerActionException {
		invoke(new Object[] { ecrComments }, new Class[] { Map.class });
	}

	/**
	 * Keys are PartPK rather than String, yet the Class array is still just Map.class.
	 */
	public void saveDWGCheckData(Map<PartPK, Boolean> dwgChecks) throws ServerActionException {
		invoke(new Object[] { dwgChecks }, new Class[] { Map.class });
	}

	/**
	 * PartPK-keyed comments, sent under Map.class like saveDWGCheckData.
	 */
	public void saveDWGCommentData(Map<PartPK, String> dwgComments) throws ServerActionException {
		invoke(new Object[] { dwgComments }, new Class[] { Map.class });
	}

	/**
	 * Sends the whole Map in one call under Map.class. The HashSet values are not checked or
	 * copied here.
	 */
	public void batchUpdatePartWithOnhands(Map<PartPK, HashSet<PartOnhandVO>> allPartWithOnhands) throws ServerActionException {
		invoke(new Object[] { allPartWithOnhands }, new Class[] { Map.class });
	}

	/**
	 * Returns a raw Collection. Its contents come from the server and are not typed here.
	 */
	public Collection uploadOrUpdateFTPECNDoc(MiscDocAgent agent) throws ServerActionException {
		return (Collection) invoke(new Object[] { agent }, new Class[] { MiscDocAgent.class });
	}

	/**
	 * Casts to byte[]. A null result passes the cast, so callers must handle null.
	 */
	public byte[] downloadFTPECNDoc(MiscDocAgent agent) throws ServerActionException {
		return (byte[]) invoke(new Object[] { agent }, new Class[] { MiscDocAgent.class });
	}

	/**
	 * Returns a raw Collection from the server after the delete.
	 */
	public Collection deleteFTPECNDoc(MiscDocAgent agent) throws ServerActionException {
		return (Collection) invoke(new Object[] { agent }, new Class[] { MiscDocAgent.class });
	}

	/**
	 * ECR counterpart of downloadFTPECNDoc, with the same byte[] cast.
	 */
	public byte[] downloadFTPECRDoc(MiscDocAgent agent) throws ServerActionException {
		return (byte[]) invoke(new Object[] { agent }, new Class[] { MiscDocAgent.class });
	}

	/**
	 * ECR counterpart of deleteFTPECNDoc.
	 */
	public Collection deleteFTPECRDoc(MiscDocAgent agent) throws ServerActionException {
		return (Collection) invoke(new Object[] { agent }, new Class[] { MiscDocAgent.class });
	}

	/**
	 * Void upload: the agent carries everything sent.
	 */
	public void uploadPartPicture(MiscDocAgent agent) throws ServerActionException {
		invoke(new Object[] { agent }, new Class[] { MiscDocAgent.class });
	}

	/**
	 * Void delete, sharing the MiscDocAgent signature with uploadPartPicture.
	 */
	public void deletePartPicture(MiscDocAgent agent) throws ServerActionException {
		invoke(new Object[] { agent }, new Class[] { MiscDocAgent.class });
	}

	/**
	 * Returns a single BB2Picture, while downloadAllPartPictureByPk returns a collection for the
	 * same agent type.
	 */
	public BB2Picture downloadMainPartPicture(MiscDocAgent agent) throws ServerActionException {
		return (BB2Picture) invoke(new Object[] { agent }, new Class[] { MiscDocAgent.class });
	}

	/**
	 * Collection form of downloadMainPartPicture.
	 */
	public Collection<BB2Picture> downloadAllPartPictureByPk(MiscDocAgent agent) throws ServerActionException {
		return (Collection) invoke(new Object[] { agent }, new Class[] { MiscDocAgent.class });
	}

	/**
	 * Reads the full PartVO. getPartBasicInfo returns the lighter PartBasicInfo for the same key.
	 */
	public PartVO findPart(PartPK pk) throws ServerActionException {
		return (PartVO) invoke(new Object[] { pk }, new Class[] { PartPK.class });
	}

	/**
	 * Distinct from isPartExistent by name only. Both take a PartPK and unbox a Boolean.
	 */
	public boolean isPartExist(PartPK pk) throws ServerActionException {
		return ((Boolean) invoke(new Object[] { pk }, new Class[] { PartPK.class })).booleanValue();
	}

	/**
	 * Reads a part together with its on-hand records. updatePartWithOnhands sends the same VO type
	 * back.
	 */
	public PartWithOnhandsVO getPartWithOnhands(PartPK pk) throws ServerActionException {
		return (PartWithOnhandsVO) invoke(new Object[] { pk }, new Class[] { PartPK.class });
	}

	/**
	 * Returns a List of PartVO for the given String, cast without element checks.
	 */
	public List<PartVO> findPartPKByMpn(String mpn) throws ServerActionException {
		return (List) invoke(new Object[] { mpn }, new Class[] { String.class });
	}

	/**
	 * Same argument pattern as findPartPKByMpn but returns a Collection.
	 */
	public Collection<PartVO> findPartPKByPartNumber(String partNumber) throws ServerActionException {
		return (Collection) invoke(new Object[] { partNumber }, new Class[] { String.class });
	}

	/**
	 * Paged by a PartPK filter. getPartsCountByPK supplies the total.
	 */
	public Collection<PartVO> findPartsByPK(PartPK pk, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { pk, firstIndex, maxLength }, new Class[] { PartPK.class, int.class, int.class });
	}

	/**
	 * Count partner of findPartsByPK.
	 */
	public int getPartsCountByPK(PartPK pk) throws ServerActionException {
		return ((Integer) invoke(new Object[] { pk }, new Class[] { PartPK.class })).intValue();
	}

	/**
	 * Paged, with getPartCountWithoutDWG taking the same three filters.
	 */
	public Collection<PartDwgDisposeListResult> findPartWithoutDWG(String pnLike, String partType, String checkStatus, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { pnLike, partType, checkStatus, firstIndex, maxLength }, new Class[] { String.class, String.class, String.class, int.class, int.class });
	}

	/**
	 * Count partner of findPartWithoutDWG.
	 */
	public int getPartCountWithoutDWG(String pnLike, String partType, String checkStatus) throws ServerActionException {
		return ((Integer) invoke(new Object[] { pnLike, partType, checkStatus }, new Class[] { String.class, String.class, String.class })).intValue();
	}

	/**
	 * Paged pattern search, with getPartsCountByPartLike as its count.
	 */
	public Collection<PartBasicInfo> findPartsByPartLike(String pnRegex, String partType, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { pnRegex, partType, firstIndex, maxLength }, new Class[] { String.class, String.class, int.class, int.class });
	}

	/**
	 * Count partner of findPartsByPartLike.
	 */
	public int getPartsCountByPartLike(String pnRegex, String partType) throws ServerActionException {
		return ((Integer) invoke(new Object[] { pnRegex, partType }, new Class[] { String.class, String.class })).intValue();
	}

	/**
	 * Paged list with no filters. getPartsWithDeletedCount is its count.
	 */
	public Collection<PartBasicInfo> findPartsWithDeleted(int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { firstIndex, maxLength }, new Class[] { int.class, int.class });
	}

	/**
	 * No-argument count partner of findPartsWithDeleted.
	 */
	public int getPartsWithDeletedCount() throws ServerActionException {
		return ((Integer) invoke()).intValue();
	}

	/**
	 * Eleven String filters, including a partFrom and partTo range. getPartsCountByPartAndDesc
	 * keeps them all in the same order, languageCode included.
	 */
	public Collection<PartBasicInfo> findPartsByPartAndDesc(String partFrom, String partTo, String partType, String description, String model, String commodityCode, String productCode, String languageCode, String engGroup, String securityLevel, String makeBuy, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { partFrom, partTo, partType, description, model, commodityCode, productCode, languageCode, engGroup, securityLevel, makeBuy, firstIndex, maxLength }, new Class[] { String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, int.class, int.class });
	}

	/**
	 * Unlike most count partners here, this one keeps languageCode in eighth place.
	 */
	public int getPartsCountByPartAndDesc(String partFrom, String partTo, String partType, String description, String model, String commodityCode, String productCode, String languageCode, String engGroup, String securityLevel, String makeBuy) throws ServerActionException {
		return ((Integer) invoke(new Object[] { partFrom, partTo, partType, description, model, commodityCode, productCode, languageCode, engGroup, securityLevel, makeBuy }, new Class[] { String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class })).intValue();
	}

	/**
	 * Two-argument overload of getBillOnHandWithPartInfoResultByBillPk, without locationPrefix.
	 */
	public BillOnHandWithPartInfoResult getBillOnHandWithPartInfoResultByBillPk(BillPK billPk, String languageCode) throws ServerActionException {
		return (BillOnHandWithPartInfoResult) invoke(new Object[] { billPk, languageCode }, new Class[] { BillPK.class, String.class });
	}

	/**
	 * The booleans are boxed but declared boolean.class. getBillsCountByBillNumberLike takes the
	 * same filters in the same order, without languageCode and paging.
	 */
	public Collection<BillWithPartInfoResult> findBillswithPartInfoByBillNumberLike(boolean isCreatedDate, Date fromDate, Date toDate, String bnRegex, String billType, String languageCode, boolean isPFEP, String lastChangeUser, String origin, String status, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { isCreatedDate, fromDate, toDate, bnRegex, billType, languageCode, isPFEP, lastChangeUser, origin, status, firstIndex, maxLength }, new Class[] { boolean.class, Date.class, Date.class, String.class, String.class, String.class, boolean.class, String.class, String.class, String.class, int.class, int.class });
	}

	/**
	 * Count partner of findBillswithPartInfoByBillNumberLike. Dropping languageCode shifts isPFEP
	 * up one position.
	 */
	public int getBillsCountByBillNumberLike(boolean isCreatedDate, Date fromDate, Date toDate, String bnRegex, String billType, boolean isPFEP, String lastChangeUser, String origin, String status) throws ServerActionException {
		return ((Integer) invoke(new Object[] { isCreatedDate, fromDate, toDate, bnRegex, billType, isPFEP, lastChangeUser, origin, status }, new Class[] { boolean.class, Date.class, Date.class, String.class, String.class, boolean.class, String.class, String.class, String.class })).intValue();
	}

	/**
	 * Two boolean flags sent positionally under boolean.class. Swapping them would compile
	 * unnoticed.
	 */
	public void updateSaleableFlag(PartPK pk, boolean saleable, boolean salesDrawing) throws ServerActionException {
		invoke(new Object[] { pk, saleable, salesDrawing }, new Class[] { PartPK.class, boolean.class, boolean.class });
	}

	/**
	 * Sends the BB2Part object itself. Void, so nothing comes back.
	 */
	public void resetBB2PartAvgCost(BB2Part part) throws ServerActionException {
		invoke(new Object[] { part }, new Class[] { BB2Part.class });
	}

	/**
	 * Returns a Collection of PartPK from the server for the given key.
	 */
	public Collection<PartPK> rollupPartStandardCost(PartPK pk) throws ServerActionException {
		return (Collection) invoke(new Object[] { pk }, new Class[] { PartPK.class });
	}

	/**
	 * The bills parameter is already an ArrayList and is sent without the copy that
	 * getBillWhereUsedResults makes, so the caller's list object goes to invoke directly.
	 */
	public PartPK replacePartForBOM(ArrayList<BillPK> bills, PartPK oldPk, PartPK newPk) throws ServerActionException {
		return (PartPK) invoke(new Object[] { bills, oldPk, newPk }, new Class[] { ArrayList.class, PartPK.class, PartPK.class });
	}

	/**
	 * Raw Collection with seven arguments, and getPartDwfCountFullMatch as its count.
	 */
	public Collection findPartDwfFullMatch(String partNumber, String partType, String partFrom, String description, boolean revMismatch, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { partNumber, partType, partFrom, description, revMismatch, firstIndex, maxLength }, new Class[] { String.class, String.class, String.class, String.class, boolean.class, int.class, int.class });
	}

	/**
	 * Count partner of findPartDwfFullMatch, without paging.
	 */
	public int getPartDwfCountFullMatch(String partNumber, String partType, String partFrom, String description, boolean revMismatch) throws ServerActionException {
		return ((Integer) invoke(new Object[] { partNumber, partType, partFrom, description, revMismatch }, new Class[] { String.class, String.class, String.class, String.class, boolean.class })).intValue();
	}

	/**
	 * Returns the server's VO. addECRequest has the same signature shape under a different name.
	 */
	public EngineeringChangeRequestVO updateECRequest(EngineeringChangeRequestVO vo) throws ServerActionException {
		return (EngineeringChangeRequestVO) invoke(new Object[] { vo }, new Class[] { EngineeringChangeRequestVO.class });
	}

	/**
	 * Notice counterpart of updateECRequest.
	 */
	public EngineeringChangeVO updateEngineeringChange(EngineeringChangeVO vo) throws ServerActionException {
		return (EngineeringChangeVO) invoke(new Object[] { vo }, new Class[] { EngineeringChangeVO.class });
	}

	/**
	 * Create call for requests, paired with updateECRequest.
	 */
	public EngineeringChangeRequestVO addECRequest(EngineeringChangeRequestVO vo) throws ServerActionException {
		return (EngineeringChangeRequestVO) invoke(new Object[] { vo }, new Class[] { EngineeringChangeRequestVO.class });
	}

	/**
	 * Returns a List of document VOs, unlike uploadOrUpdateFTPECNDoc, which returns a raw
	 * Collection.
	 */
	public List<EngineeringChangeRequestDocumentVO> uploadOrUpdateFTPECRDoc(MiscDocAgent agent) throws ServerActionException {
		return (List) invoke(new Object[] { agent }, new Class[] { MiscDocAgent.class });
	}

	/**
	 * Returns the server's EngineeringSharingVO. deleteEngineeringSharing removes one by share id.
	 */
	public EngineeringSharingVO addEngineeringSharing(EngineeringSharingVO engineeringSharingVO) throws ServerActionException {
		return (EngineeringSharingVO) invoke(new Object[] { engineeringSharingVO }, new Class[] { EngineeringSharingVO.class });
	}

	/**
	 * Returns the full PartVO, whereas updatePart returns only the key.
	 */
	public PartVO addPart(PartVO vo) throws ServerActionException {
		return (PartVO) invoke(new Object[] { vo }, new Class[] { PartVO.class });
	}

	/**
	 * Create call for units. isUnitExist checks by name and deleteUnit removes by long id.
	 */
	public UnitVO addUnit(UnitVO vo) throws ServerActionException {
		return (UnitVO) invoke(new Object[] { vo }, new Class[] { UnitVO.class });
	}

	/**
	 * Ten arguments. getEngineeringSharingImportLogsCount takes the same first eight in the same
	 * order.
	 */
	public Collection<EngineeringSharingImportLogVO> findEngineeringSharingImportLogs(String partNumber, String partType, Date startDate, Date endDate, String status, String importType, String importDataType, String ecnNumber, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { partNumber, partType, startDate, endDate, status, importType, importDataType, ecnNumber, firstIndex, maxLength }, new Class[] { String.class, String.class, Date.class, Date.class, String.class, String.class, String.class, String.class, int.class, int.class });
	}

	/**
	 * Paged, with getEngineeringSharingByCompanyNameCount as its count.
	 */
	public List findEngineeringSharingsByCompanyName(String companyName, int firstIndex, int maxLength) throws ServerActionException {
		return (List) invoke(new Object[] { companyName, firstIndex, maxLength }, new Class[] { String.class, int.class, int.class });
	}

	/**
	 * Returns a raw List for the part key.
	 */
	public List findPartVendorsByPartPk(PartPK pk) throws ServerActionException {
		return (List) invoke(new Object[] { pk }, new Class[] { PartPK.class });
	}

	/**
	 * No-argument count of all drawings.
	 */
	public int getAllDwfDrawingsCount() throws ServerActionException {
		return ((Integer) invoke()).intValue();
	}

	/**
	 * Takes one Date. Which month it selects is decided on the server from that date.
	 */
	public int getDwfDrawingsUploadedCountInMonth(Date date) throws ServerActionException {
		return ((Integer) invoke(new Object[] { date }, new Class[] { Date.class })).intValue();
	}

	/**
	 * Count partner of findEngineeringSharingsByCompanyName.
	 */
	public int getEngineeringSharingByCompanyNameCount(String companyName) throws ServerActionException {
		return ((Integer) invoke(new Object[] { companyName }, new Class[] { String.class })).intValue();
	}

	/**
	 * Count partner of findEngineeringSharingImportLogs.
	 */
	public int getEngineeringSharingImportLogsCount(String partNumber, String partType, Date startDate, Date endDate, String status, String importType, String importDataType, String ecnNumber) throws ServerActionException {
		return ((Integer) invoke(new Object[] { partNumber, partType, startDate, endDate, status, importType, importDataType, ecnNumber }, new Class[] { String.class, String.class, Date.class, Date.class, String.class, String.class, String.class, String.class })).intValue();
	}

	/**
	 * Existence check on the same key type used by deleteEngGroupUser.
	 */
	public boolean isEngGroupUserExist(EngGroupUserPK pk) throws ServerActionException {
		return ((Boolean) invoke(new Object[] { pk }, new Class[] { EngGroupUserPK.class })).booleanValue();
	}

	/**
	 * Checks by company id String. A null Boolean result throws on unboxing.
	 */
	public boolean isEngineeringSharingExist(String companyId) throws ServerActionException {
		return ((Boolean) invoke(new Object[] { companyId }, new Class[] { String.class })).booleanValue();
	}

	/**
	 * Checks by unit name, the same String used by findUnit and getUnitsCount.
	 */
	public boolean isUnitExist(String unitName) throws ServerActionException {
		return ((Boolean) invoke(new Object[] { unitName }, new Class[] { String.class })).booleanValue();
	}

	/**
	 * Void update of one part's type, keyed by PartPK.
	 */
	public void updatePartTypeByPartPk(PartPK pk, String newPartType) throws ServerActionException {
		invoke(new Object[] { pk, newPartType }, new Class[] { PartPK.class, String.class });
	}

	/**
	 * Void, so nothing returned by the server reaches the caller.
	 */
	public void updatePartWithOnhands(PartWithOnhandsVO vo) throws ServerActionException {
		invoke(new Object[] { vo }, new Class[] { PartWithOnhandsVO.class });
	}

	/**
	 * Paged description search, with getPartsCountByDescContain taking the same input and language
	 * code.
	 */
	public Collection<PartBasicInfo> findPartsByDescContain(String input, String languageCode, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { input, languageCode, firstIndex, maxLength }, new Class[] { String.class, String.class, int.class, int.class });
	}

	/**
	 * Count partner of findPartsByDescContain. It keeps languageCode, unlike most count methods
	 * here.
	 */
	public int getPartsCountByDescContain(String input, String languageCode) throws ServerActionException {
		return ((Integer) invoke(new Object[] { input, languageCode }, new Class[] { String.class, String.class })).intValue();
	}

	/**
	 * Paged, paired with getPartsCountByDescStartWith.
	 */
	public Collection<PartBasicInfo> findPartsByDescStartWith(String input, String languageCode, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { input, languageCode, firstIndex, maxLength }, new Class[] { String.class, String.class, int.class, int.class });
	}

	/**
	 * Count partner of findPartsByDescStartWith.
	 */
	public int getPartsCountByDescStartWith(String input, String languageCode) throws ServerActionException {
		return ((Integer) invoke(new Object[] { input, languageCode }, new Class[] { String.class, String.class })).intValue();
	}

	/**
	 * Paged, paired with getPartsCountByDescGoogleStyle.
	 */
	public Collection<PartBasicInfo> findPartsByDescGoogleStyle(String input, String languageCode, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { input, languageCode, firstIndex, maxLength }, new Class[] { String.class, String.class, int.class, int.class });
	}

	/**
	 * Count partner of findPartsByDescGoogleStyle.
	 */
	public int getPartsCountByDescGoogleStyle(String input, String languageCode) throws ServerActionException {
		return ((Integer) invoke(new Object[] { input, languageCode }, new Class[] { String.class, String.class })).intValue();
	}

	/**
	 * Paged part-number search, paired with getPartsCountByPartNumberContain.
	 */
	public Collection<PartBasicInfo> findPartsByPartNumberContain(String input, String languageCode, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { input, languageCode, firstIndex, maxLength }, new Class[] { String.class, String.class, int.class, int.class });
	}

	/**
	 * Count partner of findPartsByPartNumberContain.
	 */
	public int getPartsCountByPartNumberContain(String input, String languageCode) throws ServerActionException {
		return ((Integer) invoke(new Object[] { input, languageCode }, new Class[] { String.class, String.class })).intValue();
	}

	/**
	 * Paged, paired with getPartsCountByMfrIDStartWith.
	 */
	public Collection<PartBasicInfo> findPartsByMfrIDStartWith(String input, String languageCode, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { input, languageCode, firstIndex, maxLength }, new Class[] { String.class, String.class, int.class, int.class });
	}

	/**
	 * Count partner of findPartsByMfrIDStartWith.
	 */
	public int getPartsCountByMfrIDStartWith(String input, String languageCode) throws ServerActionException {
		return ((Integer) invoke(new Object[] { input, languageCode }, new Class[] { String.class, String.class })).intValue();
	}

	/**
	 * Paged, paired with getPartsCountByMfrPartContain.
	 */
	public Collection<PartBasicInfo> findPartsByMfrPartContain(String input, String languageCode, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { input, languageCode, firstIndex, maxLength }, new Class[] { String.class, String.class, int.class, int.class });
	}

	/**
	 * Count partner of findPartsByMfrPartContain.
	 */
	public int getPartsCountByMfrPartContain(String input, String languageCode) throws ServerActionException {
		return ((Integer) invoke(new Object[] { input, languageCode }, new Class[] { String.class, String.class })).intValue();
	}

	/**
	 * Paged, paired with getPartsCountByMfrPartStartWith.
	 */
	public Collection<PartBasicInfo> findPartsByMfrPartStartWith(String input, String languageCode, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { input, languageCode, firstIndex, maxLength }, new Class[] { String.class, String.class, int.class, int.class });
	}

	/**
	 * Count partner of findPartsByMfrPartStartWith.
	 */
	public int getPartsCountByMfrPartStartWith(String input, String languageCode) throws ServerActionException {
		return ((Integer) invoke(new Object[] { input, languageCode }, new Class[] { String.class, String.class })).intValue();
	}

	/**
	 * Paged, with getPartsOnHoldCount as its count, which takes no language code.
	 */
	public Collection<PartBasicInfo> findPartsOnHold(String languageCode, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { languageCode, firstIndex, maxLength }, new Class[] { String.class, int.class, int.class });
	}

	/**
	 * No-argument count partner of findPartsOnHold.
	 */
	public int getPartsOnHoldCount() throws ServerActionException {
		return ((Integer) invoke()).intValue();
	}

	/**
	 * Paged, with getPartsWithBOMCount as its count.
	 */
	public Collection<PartBasicInfo> findPartsWithBOM(String languageCode, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { languageCode, firstIndex, maxLength }, new Class[] { String.class, int.class, int.class });
	}

	/**
	 * No-argument count partner of findPartsWithBOM.
	 */
	public int getPartsWithBOMCount() throws ServerActionException {
		return ((Integer) invoke()).intValue();
	}

	/**
	 * Paged, with getPartsWithWICount as its count.
	 */
	public Collection<PartBasicInfo> findPartsWithWI(String languageCode, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { languageCode, firstIndex, maxLength }, new Class[] { String.class, int.class, int.class });
	}

	/**
	 * No-argument count partner of findPartsWithWI.
	 */
	public int getPartsWithWICount() throws ServerActionException {
		return ((Integer) invoke()).intValue();
	}

	/**
	 * Two PartPK arguments, pk and oldPk, share PartPK.class, so their order is not checked here.
	 * The trailing flag is boxed but declared boolean.class.
	 */
	public PartVO copyPart(PartPK pk, String rev, String partUnit, String description, PartPK oldPk, boolean onlyChangeParType) throws ServerActionException {
		return (PartVO) invoke(new Object[] { pk, rev, partUnit, description, oldPk, onlyChangeParType }, new Class[] { PartPK.class, String.class, String.class, String.class, PartPK.class, boolean.class });
	}

	/**
	 * Void update sending a part key plus two Strings in a fixed order.
	 */
	public void updatePartEngGroupAndLevel(PartPK pk, String engGroup, String levelId) throws ServerActionException {
		invoke(new Object[] { pk, engGroup, levelId }, new Class[] { PartPK.class, String.class, String.class });
	}

	/**
	 * Deletes by level id String. The result of invoke is ignored.
	 */
	public void deletePartSecurityLevel(String levelId) throws ServerActionException {
		invoke(new Object[] { levelId }, new Class[] { String.class });
	}

	/**
	 * Deletes by share id String.
	 */
	public void deleteEngineeringSharing(String shareId) throws ServerActionException {
		invoke(new Object[] { shareId }, new Class[] { String.class });
	}

	/**
	 * Paged, with getEngineeringChangesCountByPartLike as its count, which omits languageCode.
	 */
	public Collection<EngineeringChangeListResult> findEngineeringChangeByPartLike(String pnRegex, String partType, String languageCode, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { pnRegex, partType, languageCode, firstIndex, maxLength }, new Class[] { String.class, String.class, String.class, int.class, int.class });
	}

	/**
	 * Count partner of findEngineeringChangeByPartLike.
	 */
	public int getEngineeringChangesCountByPartLike(String pnRegex, String partType) throws ServerActionException {
		return ((Integer) invoke(new Object[] { pnRegex, partType }, new Class[] { String.class, String.class })).intValue();
	}

	/**
	 * Reads material data by part key, cast to PartMaterialVO.
	 */
	public PartMaterialVO getPartMaterial(PartPK pk) throws ServerActionException {
		return (PartMaterialVO) invoke(new Object[] { pk }, new Class[] { PartPK.class });
	}

	/**
	 * Declared Byte.class, the boxed type, so a null level is passed through and the server method
	 * must take Byte.
	 */
	public PartTraceableInfoResult updatePartTraceable(PartPK pk, Byte traceableLevel) throws ServerActionException {
		return (PartTraceableInfoResult) invoke(new Object[] { pk, traceableLevel }, new Class[] { PartPK.class, Byte.class });
	}

	/**
	 * Two Strings, flag first. reversePartFlag takes the same flag String with a part key.
	 */
	public Collection<PartToAuditFlagResult> findPartToAuditFlagResults(String flag, String input) throws ServerActionException {
		return (Collection) invoke(new Object[] { flag, input }, new Class[] { String.class, String.class });
	}

	/**
	 * Void, flag first and then the key.
	 */
	public void reversePartFlag(String flag, PartPK pk) throws ServerActionException {
		invoke(new Object[] { flag, pk }, new Class[] { String.class, PartPK.class });
	}

	/**
	 * The long is boxed to Long in the array but declared long.class, so the primitive signature
	 * is looked up.
	 */
	public void deleteUnit(long id) throws ServerActionException {
		invoke(new Object[] { id }, new Class[] { long.class });
	}

	/**
	 * Void create. isEngGroupUserExist and deleteEngGroupUser work on the matching key.
	 */
	public void addEngGroupUser(EngGroupUserVO vo) throws ServerActionException {
		invoke(new Object[] { vo }, new Class[] { EngGroupUserVO.class });
	}

	/**
	 * Returns an int from the server. Like every count here, a null result throws on unboxing.
	 */
	public int batchUpdateEngGroup(String partFrom, String partTo, String partType, String engGroup) throws ServerActionException {
		return ((Integer) invoke(new Object[] { partFrom, partTo, partType, engGroup }, new Class[] { String.class, String.class, String.class, String.class })).intValue();
	}

	/**
	 * Passes percent as the BigDecimal given, with no scaling or range check here.
	 */
	public int batchUpdateListPrice(String partFrom, String partTo, String partType, BigDecimal percent) throws ServerActionException {
		return ((Integer) invoke(new Object[] { partFrom, partTo, partType, percent }, new Class[] { String.class, String.class, String.class, BigDecimal.class })).intValue();
	}

	/**
	 * Void delete by EngGroupUserPK.
	 */
	public void deleteEngGroupUser(EngGroupUserPK pk) throws ServerActionException {
		invoke(new Object[] { pk }, new Class[] { EngGroupUserPK.class });
	}

	/**
	 * Void delete by PartCatagoryPK.
	 */
	public void deletePartCatagory(PartCatagoryPK partCatagoryPK) throws ServerActionException {
		invoke(new Object[] { partCatagoryPK }, new Class[] { PartCatagoryPK.class });
	}

	/**
	 * Reads drawing data by its own key type, PartDwfPK, not PartPK.
	 */
	public PartDwfVO downloadPartDwf(PartDwfPK pk) throws ServerActionException {
		return (PartDwfVO) invoke(new Object[] { pk }, new Class[] { PartDwfPK.class });
	}

	/**
	 * Raw Collection, paged, with getAllPartCatagoryCount as its count.
	 */
	public Collection findAllPartCatagory(int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { firstIndex, maxLength }, new Class[] { int.class, int.class });
	}

	/**
	 * Raw Collection, paged, with getAllPartSecurityLevelCount as its count.
	 */
	public Collection findAllPartSecurityLevel(int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { firstIndex, maxLength }, new Class[] { int.class, int.class });
	}

	/**
	 * Paged, with getEngGroupUsersCount taking the same pattern.
	 */
	public Collection findEngGroupUsers(String engGroupLike, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { engGroupLike, firstIndex, maxLength }, new Class[] { String.class, int.class, int.class });
	}

	/**
	 * Paged, with getListPriceLogsCount taking the same three filters.
	 */
	public Collection findListPriceLogs(String partNumber, Date from, Date to, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { partNumber, from, to, firstIndex, maxLength }, new Class[] { String.class, Date.class, Date.class, int.class, int.class });
	}

	/**
	 * Paged, with getPartsCostCount taking the first three filters but no language code.
	 */
	public Collection findPartsCost(String partFrom, String partTo, String partType, String languageCode, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { partFrom, partTo, partType, languageCode, firstIndex, maxLength }, new Class[] { String.class, String.class, String.class, String.class, int.class, int.class });
	}

	/**
	 * Returns typed results for one part number. rollupPartStandardCost takes a PartPK instead.
	 */
	public Collection<RollUPPartStandardCostResult> findRollUpPartStandardCost(String partNumber) throws ServerActionException {
		return (Collection) invoke(new Object[] { partNumber }, new Class[] { String.class });
	}

	/**
	 * No-argument count partner of findAllPartCatagory.
	 */
	public int getAllPartCatagoryCount() throws ServerActionException {
		return ((Integer) invoke()).intValue();
	}

	/**
	 * No-argument count partner of findAllPartSecurityLevel.
	 */
	public int getAllPartSecurityLevelCount() throws ServerActionException {
		return ((Integer) invoke()).intValue();
	}

	/**
	 * Count partner of findEngGroupUsers.
	 */
	public int getEngGroupUsersCount(String engGroupLike) throws ServerActionException {
		return ((Integer) invoke(new Object[] { engGroupLike }, new Class[] { String.class })).intValue();
	}

	/**
	 * Count partner of findListPriceLogs.
	 */
	public int getListPriceLogsCount(String partNumber, Date from, Date to) throws ServerActionException {
		return ((Integer) invoke(new Object[] { partNumber, from, to }, new Class[] { String.class, Date.class, Date.class })).intValue();
	}

	/**
	 * Count partner of findPartsCost.
	 */
	public int getPartsCostCount(String partFrom, String partTo, String partType) throws ServerActionException {
		return ((Integer) invoke(new Object[] { partFrom, partTo, partType }, new Class[] { String.class, String.class, String.class })).intValue();
	}

	/**
	 * Returns the server's PartMaterialVO rather than the argument.
	 */
	public PartMaterialVO updatePartMaterial(PartMaterialVO partMaterialVo) throws ServerActionException {
		return (PartMaterialVO) invoke(new Object[] { partMaterialVo }, new Class[] { PartMaterialVO.class });
	}

	/**
	 * Returns the server's BillVO. approvalBill shares this exact signature under another name.
	 */
	public BillVO updateBill(BillVO vo) throws ServerActionException {
		return (BillVO) invoke(new Object[] { vo }, new Class[] { BillVO.class });
	}
}
