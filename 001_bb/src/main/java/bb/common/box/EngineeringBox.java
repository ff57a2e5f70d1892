/*
 * Declares the engineering operations: parts and their on-hand records, pictures and drawings,
 * bills, engineering change requests and notices with their review controls, priorities and
 * documents, units, engineering groups, security levels, categories and engineering sharing. Many
 * searches come as a finder taking firstIndex and maxLength for one page and a count method with
 * the same filters for the total. Keys travel as PartPK and BillPK objects and file work as
 * MiscDocAgent arguments. Every method declares Exception, so callers must catch or rethrow it.
 */
package bb.common.box;

import bb.common.BB2Part;
import bb.common.BB2Picture;
import bb.common.BillDetailCostResult;
import bb.common.BillItemOnHandUsageResult;
import bb.common.BillItemUsageResult;
import bb.common.BillItemWithPartInfoResult;
import bb.common.BillLogVO;
import bb.common.BillOnHandWithPartInfoResult;
import bb.common.BillPK;
import bb.common.BillSalesXResult;
import bb.common.BillVO;
import bb.common.BillWhereUsedResult;
import bb.common.BillWithPartInfoResult;
import bb.common.ECNReviewVO;
import bb.common.ECRDisposeListResult;
import bb.common.ECRPriorityVO;
import bb.common.ECRReviewVO;
import bb.common.EngGroupUserPK;
import bb.common.EngGroupUserVO;
import bb.common.EngineeringChangeDisposeListResult;
import bb.common.EngineeringChangeDocumentVO;
import bb.common.EngineeringChangeListResult;
import bb.common.EngineeringChangeRequestDocumentVO;
import bb.common.EngineeringChangeRequestListResult;
import bb.common.EngineeringChangeRequestVO;
import bb.common.EngineeringChangeVO;
import bb.common.EngineeringSharingImportLogVO;
import bb.common.EngineeringSharingVO;
import bb.common.ListPriceLogVO;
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
import bb.common.PartSecurityLevelVO;
import bb.common.PartToAuditFlagResult;
import bb.common.PartTraceableInfoResult;
import bb.common.PartVO;
import bb.common.PartWhereUsedResult;
import bb.common.PartWithOnhandsVO;
import bb.common.RollUPPartStandardCostResult;
import bb.common.UnitVO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Parts, bills and engineering changes: the units of measure and the priorities of change
 * requests.
 */
public interface EngineeringBox {

	/**
	 * The units whose name starts with unitName (all when empty).
	 */
	public Collection<UnitVO> findUnit(String unitName, int firstIndex, int maxLength) throws Exception;

	/**
	 * Each entry is the priority, a space and its description.
	 */
	public Collection<String> getAllECRPriorityInfo() throws Exception;

	/**
	 * The add methods for review controls take a VO, while the matching delete methods and
	 * isECNControlRecorded and isECRControlRecorded take only an employeeId.
	 */
	public ECNReviewVO addECNControl(ECNReviewVO vo) throws Exception;

	public ECRReviewVO addECRControl(ECRReviewVO vo) throws Exception;

	public ECRPriorityVO addECRPriority(ECRPriorityVO vo) throws Exception;

	public EngineeringChangeVO addEngineeringChange(EngineeringChangeVO vo) throws Exception;

	/**
	 * Takes only a PartPK and returns a PartMaterialVO; updatePartMaterial further down takes a
	 * full VO.
	 */
	public PartMaterialVO addPartMaterial(PartPK partPk) throws Exception;

	public void deleteECNControl(String employeeId) throws Exception;

	public void deleteECRControl(String employeeId) throws Exception;

	/**
	 * Deletes by priority code; isECRPriorityIsUsed and isECRPriorityExisted take the same code,
	 * so a caller can check before deleting.
	 */
	public void deleteECRPriorityByPriority(String priority) throws Exception;

	public void deletePartMaterial(PartPK partPk) throws Exception;

	public Collection<ECNReviewVO> findAllECNControl(int firstIndex, int maxLength) throws Exception;

	public Collection<ECRReviewVO> findAllECRControl(int firstIndex, int maxLength) throws Exception;

	/**
	 * Raw List: no element type is declared, so callers must cast each element. findDCsByPartLike,
	 * findEngineeringSharingsByCompanyName, findPartVendorsByPartPk and findPartDwfFullMatch
	 * return raw Lists as well.
	 */
	public List findAllEngGroupId() throws Exception;

	/**
	 * Filters by bill number, bill type, user and a Date range, plus paging; getBillLogCount takes
	 * the same five filters in the same order.
	 */
	public Collection<BillLogVO> findBillLog(String billNumber, String billType, String userName, Date fromDate, Date toDate, int firstIndex, int maxLength) throws Exception;

	/**
	 * getDCCountByPartLike takes the same four filters in the same order, without paging.
	 */
	public List findDCsByPartLike(String pnRegex, String partType, String partStatus, String projectDescription, int firstIndex, int maxLength) throws Exception;

	public PartTraceableInfoResult findPartTraceableByPk(PartPK pk) throws Exception;

	public PartWhereUsedResult findPartWhereIsUsed(PartPK pk) throws Exception;

	public int getAllECNControlCount() throws Exception;

	public int getAllECRControlCount() throws Exception;

	/**
	 * Takes the same three filters as findAllPartsWithOnhandInfo, whose paging values are Integer,
	 * so null compiles there.
	 */
	public int getAllPartsWithOnhandInfoCount(String pnRegex, String descriptionLike, String partType) throws Exception;

	public String getBB2PartDescription(BB2Part bb2Part, String language) throws Exception;

	public BillDetailCostResult getBillDetailCostResult(BillPK billPk, String languageCode) throws Exception;

	/**
	 * Returns ArrayList, a concrete type, so callers can use index access and that class's own
	 * methods.
	 */
	public ArrayList<BillItemOnHandUsageResult> getBillItemOnHandUsageResults(BillPK pk) throws Exception;

	public ArrayList<BillItemUsageResult> getBillItemUsageResults(BillPK pk) throws Exception;

	public int getBillLogCount(String billNumber, String billType, String userName, Date fromDate, Date toDate) throws Exception;

	/**
	 * Overload with a locationPrefix; the two-argument overload further down leaves it out.
	 */
	public BillOnHandWithPartInfoResult getBillOnHandWithPartInfoResultByBillPk(BillPK billPk, String languageCode, String locationPrefix) throws Exception;

	public BillSalesXResult getBillSalesXResult(BillPK pk, String languageCode) throws Exception;

	/**
	 * Single-part form; getBillWhereUsedResults takes an ArrayList<PartPK>, so a caller holding
	 * any other List type must copy it into an ArrayList first.
	 */
	public BillWhereUsedResult getBillWhereUsedResult(PartPK pk, BillPK billPk) throws Exception;

	public List<BillWhereUsedResult> getBillWhereUsedResults(ArrayList<PartPK> pkList, BillPK billPk) throws Exception;

	public BillWithPartInfoResult getBillWithPartInfoByBillPk(BillPK billPk, String languageCode) throws Exception;

	public int getDCCountByPartLike(String pnRegex, String partType, String partStatus, String projectDescription) throws Exception;

	public EngineeringChangeRequestVO getECRequest(String ecrNumber) throws Exception;

	/**
	 * Returns a String rather than a boolean for the manufacturer part number check against the
	 * given PartPK.
	 */
	public String getManufacturerPartNoMfgExistent(String manufacturerPartNumber, PartPK pk) throws Exception;

	public PartInventoryVO getPartInventoryByPk(PartPK pk) throws Exception;

	public int getUnitsCount(String unitName) throws Exception;

	public boolean isECNControlRecorded(String employeeId) throws Exception;

	public boolean isECRControlRecorded(String employeeId) throws Exception;

	public boolean isECRPriorityIsUsed(String priority) throws Exception;

	/**
	 * isPartExistent and isPartExist, further down, both take a PartPK and return boolean.
	 */
	public boolean isPartExistent(PartPK pk) throws Exception;

	/**
	 * Takes a boxed Long ii, so null compiles here.
	 */
	public void resetMainPartPicture(Long ii) throws Exception;

	public void updateECRPriority(ECRPriorityVO vo) throws Exception;

	/**
	 * Reads a bill by BillPK; approvalBill and updateBill take and return a BillVO.
	 */
	public BillVO getBill(BillPK pk) throws Exception;

	public Collection<PartOnHandWithPartBasicInfoResult> findAllPartsWithOnhandInfo(String pnRegex, String descriptionLike, String partType, Integer firstIndex, Integer maxLength) throws Exception;

	/**
	 * needMfg is a Boolean object, so null compiles as a third value beside true and false.
	 */
	public List<BillItemWithPartInfoResult> findBillItemWithPartInfoByBillPk(BillPK billPk, String languageCode, Boolean needMfg) throws Exception;

	/**
	 * Takes an ECR number and returns a String.
	 */
	public String copyEcrToEcn(String ecrNumber) throws Exception;

	public void deletePartTraceable(PartPK pk) throws Exception;

	/**
	 * Returns a PartPK, as updatePart does.
	 */
	public PartPK updateDeletedFlag(PartPK pk, boolean isDeleted) throws Exception;

	public PartPK updatePart(PartVO vo) throws Exception;

	public PartBasicInfo getPartBasicInfo(PartPK pk) throws Exception;

	/**
	 * Overload that adds a languageCode to the PartPK lookup.
	 */
	public PartBasicInfo getPartBasicInfo(PartPK pk, String languageCode) throws Exception;

	public List<EngineeringChangeRequestListResult> findECRequestByEcrNumberLike(String ecrNumberLike, String languageCode, int firstIndex, int maxLength) throws Exception;

	public int getECRequestCountByEcrNumberLike(String ecrNumberLike) throws Exception;

	/**
	 * Takes languageCode in fourth place and ecrPriority before originator;
	 * getECRequestsCountByPartLike has no languageCode and takes originator before ecrPriority.
	 * All are Strings, so the compiler cannot catch an argument passed in the wrong order.
	 */
	public List<EngineeringChangeRequestListResult> findECRequestByPartLike(String pnRegex, String partType, String engGroup, String languageCode, String description, String disposition, String notes, String status, String ecrPriority, String originator, String dispositionStatus, int firstIndex, int maxLength) throws Exception;

	public int getECRequestsCountByPartLike(String pnRegex, String partType, String engGroup, String description, String disposition, String notes, String status, String originator, String ecrPriority, String dispositionStatus) throws Exception;

	public List<EngineeringChangeRequestListResult> findOpenECRequest(String languageCode, int firstIndex, int maxLength) throws Exception;

	public int getOpenECRequestsCount() throws Exception;

	public List<EngineeringChangeRequestListResult> findDueECRequest(String languageCode, int firstIndex, int maxLength) throws Exception;

	public int getDueECRequestsCount() throws Exception;

	/**
	 * The finder takes languageCode between status and importECN; getEcnCountByConditions leaves
	 * it out, so every later filter there sits one place earlier.
	 */
	public Collection<EngineeringChangeListResult> findEcnByConditions(String ecNumberLike, String partNumber, String partType, String engGroup, String originator, String engineer, String status, String languageCode, String importECN, String importCompanyId, String ecnDescription, String dateType, Date dateFrom, Date dateTo, int firstIndex, int maxLength) throws Exception;

	public int getEcnCountByConditions(String ecNumberLike, String partNumber, String partType, String engGroup, String originator, String engineer, String status, String importECN, String importCompanyId, String ecnDescription, String dateType, Date dateFrom, Date dateTo) throws Exception;

	public Collection<EngineeringChangeListResult> findEngineeringChangeByEcnNumberLike(String ecRegex, String languageCode, int firstIndex, int maxLength) throws Exception;

	public int getEngineeringChangesCountByEcnNumberLike(String ecRegex) throws Exception;

	public Collection<EngineeringChangeListResult> findOpenEngineeringChange(String languageCode, int firstIndex, int maxLength) throws Exception;

	public int getOpenEngineeringChangesCount() throws Exception;

	public Collection<EngineeringChangeListResult> findDueEngineeringChange(String languageCode, int firstIndex, int maxLength) throws Exception;

	public int getDueEngineeringChangesCount() throws Exception;

	/**
	 * ECN and ECR disposal searches share the same filter list and order, and their counts take
	 * the same filters without paging.
	 */
	public Collection<EngineeringChangeDisposeListResult> findEcnDisposeByConditions(String ecNumberLike, String partNumber, String partType, String status, String disposeStatus, String dateType, Date dateFrom, Date dateTo, int firstIndex, int maxLength) throws Exception;

	public int getEcnDisposeCountByConditions(String ecNumberLike, String partNumber, String partType, String status, String disposeStatus, String dateType, Date dateFrom, Date dateTo) throws Exception;

	public Collection<ECRDisposeListResult> findEcrDisposeByConditions(String ecrLike, String partNumber, String partType, String status, String disposeStatus, String dateType, Date dateFrom, Date dateTo, int firstIndex, int maxLength) throws Exception;

	public int getEcrDisposeCountByConditions(String ecrLike, String partNumber, String partType, String status, String disposeStatus, String dateType, Date dateFrom, Date dateTo) throws Exception;

	public EngineeringChangeVO getEngineeringChangeById(String ecNumber) throws Exception;

	/**
	 * Approval takes an ECN or ECR number and returns the matching VO.
	 */
	public EngineeringChangeVO approvedECN(String ecnNumber) throws Exception;

	public EngineeringChangeRequestVO approvedECR(String ecrNumber) throws Exception;

	public BillVO approvalBill(BillVO vo) throws Exception;

	/**
	 * Takes the source key first and the target key second; both are BillPK, so swapping them
	 * compiles.
	 */
	public BillPK copyBill(BillPK oriPk, BillPK newPk) throws Exception;

	/**
	 * Priorities are paged here and counted by getAllECRPriorityCount.
	 */
	public List<ECRPriorityVO> findAllECRPriority(int firstIndex, int maxLength) throws Exception;

	public int getAllECRPriorityCount() throws Exception;

	public ECRPriorityVO getECRPriorityByPriority(String priority) throws Exception;

	public boolean isECRPriorityExisted(String priority) throws Exception;

	/**
	 * The check and comment maps are keyed by a String; the DWG variants key by PartPK, so their
	 * lookups rest on PartPK's equals and hashCode.
	 */
	public void saveCheckData(Map<String, Boolean> ecnChecks) throws Exception;

	public void saveCommentData(Map<String, String> ecnComments) throws Exception;

	public void saveECRCheckData(Map<String, Boolean> ecrChecks) throws Exception;

	public void saveECRCommentData(Map<String, String> ecrComments) throws Exception;

	public void saveDWGCheckData(Map<PartPK, Boolean> dwgChecks) throws Exception;

	public void saveDWGCommentData(Map<PartPK, String> dwgComments) throws Exception;

	/**
	 * Values must be declared as HashSet: a Map whose values are typed as Set does not match this
	 * signature.
	 */
	public void batchUpdatePartWithOnhands(Map<PartPK, HashSet<PartOnhandVO>> allPartWithOnhands) throws Exception;

	/**
	 * The FTP document methods take a MiscDocAgent; the ECN upload and the deletes return
	 * Collections, the ECR upload returns a List, and the downloads return raw bytes.
	 */
	public Collection<EngineeringChangeDocumentVO> uploadOrUpdateFTPECNDoc(MiscDocAgent agent) throws Exception;

	public byte[] downloadFTPECNDoc(MiscDocAgent agent) throws Exception;

	public Collection<EngineeringChangeDocumentVO> deleteFTPECNDoc(MiscDocAgent agent) throws Exception;

	public byte[] downloadFTPECRDoc(MiscDocAgent agent) throws Exception;

	public Collection<EngineeringChangeRequestDocumentVO> deleteFTPECRDoc(MiscDocAgent agent) throws Exception;

	public void uploadPartPicture(MiscDocAgent agent) throws Exception;

	public void deletePartPicture(MiscDocAgent agent) throws Exception;

	/**
	 * Returns a single BB2Picture, while downloadAllPartPictureByPk returns a List of them.
	 */
	public BB2Picture downloadMainPartPicture(MiscDocAgent agent) throws Exception;

	public List<BB2Picture> downloadAllPartPictureByPk(MiscDocAgent agent) throws Exception;

	public PartVO findPart(PartPK pk) throws Exception;

	public boolean isPartExist(PartPK pk) throws Exception;

	public PartWithOnhandsVO getPartWithOnhands(PartPK pk) throws Exception;

	public List<PartVO> findPartPKByMpn(String mpn) throws Exception;

	public List<PartVO> findPartPKByPartNumber(String partNumber) throws Exception;

	/**
	 * Paged by PartPK; getPartsCountByPK takes the same key.
	 */
	public List<PartVO> findPartsByPK(PartPK pk, int firstIndex, int maxLength) throws Exception;

	public int getPartsCountByPK(PartPK pk) throws Exception;

	public List<PartDwgDisposeListResult> findPartWithoutDWG(String pnLike, String partType, String checkStatus, int firstIndex, int maxLength) throws Exception;

	public int getPartCountWithoutDWG(String pnLike, String partType, String checkStatus) throws Exception;

	public List<PartBasicInfo> findPartsByPartLike(String pnRegex, String partType, int firstIndex, int maxLength) throws Exception;

	public int getPartsCountByPartLike(String pnRegex, String partType) throws Exception;

	public List<PartBasicInfo> findPartsWithDeleted(int firstIndex, int maxLength) throws Exception;

	public int getPartsWithDeletedCount() throws Exception;

	/**
	 * Eleven filters plus paging; getPartsCountByPartAndDesc takes the same eleven in the same
	 * order, languageCode included.
	 */
	public List<PartBasicInfo> findPartsByPartAndDesc(String partFrom, String partTo, String partType, String description, String model, String commodityCode, String productCode, String languageCode, String engGroup, String securityLevel, String makeBuy, int firstIndex, int maxLength) throws Exception;

	public int getPartsCountByPartAndDesc(String partFrom, String partTo, String partType, String description, String model, String commodityCode, String productCode, String languageCode, String engGroup, String securityLevel, String makeBuy) throws Exception;

	public BillOnHandWithPartInfoResult getBillOnHandWithPartInfoResultByBillPk(BillPK billPk, String languageCode) throws Exception;

	/**
	 * The count leaves out languageCode, so after billType its arguments run isPFEP,
	 * lastChangeUser, origin, status, one place earlier than in this finder.
	 */
	public List<BillWithPartInfoResult> findBillswithPartInfoByBillNumberLike(boolean isCreatedDate, Date fromDate, Date toDate, String bnRegex, String billType, String languageCode, boolean isPFEP, String lastChangeUser, String origin, String status, int firstIndex, int maxLength) throws Exception;

	public int getBillsCountByBillNumberLike(boolean isCreatedDate, Date fromDate, Date toDate, String bnRegex, String billType, boolean isPFEP, String lastChangeUser, String origin, String status) throws Exception;

	/**
	 * saleable and salesDrawing are adjacent booleans, so swapping them compiles.
	 */
	public void updateSaleableFlag(PartPK pk, boolean saleable, boolean salesDrawing) throws Exception;

	public void resetBB2PartAvgCost(BB2Part part) throws Exception;

	public EngineeringChangeRequestVO updateECRequest(EngineeringChangeRequestVO vo) throws Exception;

	public EngineeringChangeVO updateEngineeringChange(EngineeringChangeVO vo) throws Exception;

	/**
	 * addECRequest takes and returns an EngineeringChangeRequestVO, matching updateECRequest
	 * above.
	 */
	public EngineeringChangeRequestVO addECRequest(EngineeringChangeRequestVO vo) throws Exception;

	public List<EngineeringChangeRequestDocumentVO> uploadOrUpdateFTPECRDoc(MiscDocAgent agent) throws Exception;

	public EngineeringSharingVO addEngineeringSharing(EngineeringSharingVO engineeringSharingVO) throws Exception;

	public PartVO addPart(PartVO vo) throws Exception;

	public UnitVO addUnit(UnitVO vo) throws Exception;

	/**
	 * Eight filters plus paging; getEngineeringSharingImportLogsCount takes the same eight in the
	 * same order.
	 */
	public Collection<EngineeringSharingImportLogVO> findEngineeringSharingImportLogs(String partNumber, String partType, Date startDate, Date endDate, String status, String importType, String importDataType, String ecnNumber, int firstIndex, int maxLength) throws Exception;

	public List findEngineeringSharingsByCompanyName(String companyName, int firstIndex, int maxLength) throws Exception;

	public List findPartVendorsByPartPk(PartPK pk) throws Exception;

	public int getAllDwfDrawingsCount() throws Exception;

	/**
	 * Takes a single Date for the month.
	 */
	public int getDwfDrawingsUploadedCountInMonth(Date date) throws Exception;

	public int getEngineeringSharingByCompanyNameCount(String companyName) throws Exception;

	public int getEngineeringSharingImportLogsCount(String partNumber, String partType, Date startDate, Date endDate, String status, String importType, String importDataType, String ecnNumber) throws Exception;

	public boolean isEngGroupUserExist(EngGroupUserPK pk) throws Exception;

	public boolean isEngineeringSharingExist(String companyId) throws Exception;

	public boolean isUnitExist(String unitName) throws Exception;

	public void updatePartTypeByPartPk(PartPK pk, String newPartType) throws Exception;

	public void updatePartWithOnhands(PartWithOnhandsVO vo) throws Exception;

	/**
	 * The description, part number and manufacturer searches below each pair a finder taking text,
	 * languageCode and paging with a count taking text and languageCode.
	 */
	public List<PartBasicInfo> findPartsByDescContain(String text, String languageCode, int firstIndex, int maxLength) throws Exception;

	public int getPartsCountByDescContain(String text, String languageCode) throws Exception;

	public List<PartBasicInfo> findPartsByDescStartWith(String text, String languageCode, int firstIndex, int maxLength) throws Exception;

	public int getPartsCountByDescStartWith(String text, String languageCode) throws Exception;

	public List<PartBasicInfo> findPartsByDescGoogleStyle(String text, String languageCode, int firstIndex, int maxLength) throws Exception;

	public int getPartsCountByDescGoogleStyle(String text, String languageCode) throws Exception;

	public List<PartBasicInfo> findPartsByPartNumberContain(String text, String languageCode, int firstIndex, int maxLength) throws Exception;

	public int getPartsCountByPartNumberContain(String text, String languageCode) throws Exception;

	public List<PartBasicInfo> findPartsByMfrIDStartWith(String text, String languageCode, int firstIndex, int maxLength) throws Exception;

	public int getPartsCountByMfrIDStartWith(String text, String languageCode) throws Exception;

	public List<PartBasicInfo> findPartsByMfrPartContain(String text, String languageCode, int firstIndex, int maxLength) throws Exception;

	public int getPartsCountByMfrPartContain(String text, String languageCode) throws Exception;

	public List<PartBasicInfo> findPartsByMfrPartStartWith(String text, String languageCode, int firstIndex, int maxLength) throws Exception;

	public int getPartsCountByMfrPartStartWith(String text, String languageCode) throws Exception;

	/**
	 * The on-hold, BOM and WI finders take languageCode and paging, while their counts take no
	 * arguments.
	 */
	public List<PartBasicInfo> findPartsOnHold(String languageCode, int firstIndex, int maxLength) throws Exception;

	public int getPartsOnHoldCount() throws Exception;

	public List<PartBasicInfo> findPartsWithBOM(String languageCode, int firstIndex, int maxLength) throws Exception;

	public int getPartsWithBOMCount() throws Exception;

	public List<PartBasicInfo> findPartsWithWI(String languageCode, int firstIndex, int maxLength) throws Exception;

	public int getPartsWithWICount() throws Exception;

	/**
	 * The new pk comes first and oldPk fifth; both are PartPK, so swapping them compiles.
	 */
	public PartVO copyPart(PartPK pk, String rev, String partUnit, String description, PartPK oldPk, boolean onlyChangeParType) throws Exception;

	public void updatePartEngGroupAndLevel(PartPK pk, String engGroup, String levelId) throws Exception;

	public void deletePartSecurityLevel(String levelId) throws Exception;

	public void deleteEngineeringSharing(String shareId) throws Exception;

	public Collection<EngineeringChangeListResult> findEngineeringChangeByPartLike(String pnRegex, String partType, String languageCode, int firstIndex, int maxLength) throws Exception;

	public int getEngineeringChangesCountByPartLike(String pnRegex, String partType) throws Exception;

	public PartMaterialVO getPartMaterial(PartPK pk) throws Exception;

	/**
	 * traceableLevel is a boxed Byte, so null compiles.
	 */
	public PartTraceableInfoResult updatePartTraceable(PartPK pk, Byte traceableLevel) throws Exception;

	/**
	 * Takes the flag and a pnLike String; reversePartFlag takes the same flag with a PartPK.
	 */
	public Collection<PartToAuditFlagResult> findPartToAuditFlagResults(String flag, String pnLike) throws Exception;

	public void reversePartFlag(String flag, PartPK pk) throws Exception;

	/**
	 * Takes a primitive long id, while addUnit takes a VO and isUnitExist a unit name.
	 */
	public void deleteUnit(long id) throws Exception;

	/**
	 * revMismatch is a plain boolean; getPartDwfCountFullMatch takes the same five filters in the
	 * same order.
	 */
	public List findPartDwfFullMatch(String partNumber, String partType, String partFrom, String description, boolean revMismatch, int firstIndex, int maxLength) throws Exception;

	public int getPartDwfCountFullMatch(String partNumber, String partType, String partFrom, String description, boolean revMismatch) throws Exception;

	public PartDwfVO downloadPartDwf(PartDwfPK pk) throws Exception;

	/**
	 * Engineering group users are paged and counted by engGroupLike; addEngGroupUser takes a VO,
	 * while deleteEngGroupUser and isEngGroupUserExist take an EngGroupUserPK.
	 */
	public List<EngGroupUserVO> findEngGroupUsers(String engGroupLike, int firstIndex, int maxLength) throws Exception;

	public int getEngGroupUsersCount(String engGroupLike) throws Exception;

	public void addEngGroupUser(EngGroupUserVO vo) throws Exception;

	public void deleteEngGroupUser(EngGroupUserPK pk) throws Exception;

	public List<PartSecurityLevelVO> findAllPartSecurityLevel(int firstIndex, int maxLength) throws Exception;

	public int getAllPartSecurityLevelCount() throws Exception;

	/**
	 * Categories are returned as PartCatagoryPK keys, and deletePartCatagory takes the same key
	 * type.
	 */
	public List<PartCatagoryPK> findAllPartCatagory(int firstIndex, int maxLength) throws Exception;

	public int getAllPartCatagoryCount() throws Exception;

	public void deletePartCatagory(PartCatagoryPK pk) throws Exception;

	/**
	 * The batch updates work over a part range and type and return an int; batchUpdateListPrice
	 * takes the change as a BigDecimal percent.
	 */
	public int batchUpdateEngGroup(String partFrom, String partTo, String partType, String engGroup) throws Exception;

	public int batchUpdateListPrice(String partFrom, String partTo, String partType, BigDecimal percent) throws Exception;

	public List<PartBasicInfo> findPartsCost(String partFrom, String partTo, String partType, String languageCode, int firstIndex, int maxLength) throws Exception;

	public int getPartsCostCount(String partFrom, String partTo, String partType) throws Exception;

	/**
	 * Takes a part number String, while rollupPartStandardCost takes a PartPK and returns a
	 * Collection of PartPK.
	 */
	public List<RollUPPartStandardCostResult> findRollUpPartStandardCost(String partNumber) throws Exception;

	public Collection<PartPK> rollupPartStandardCost(PartPK pk) throws Exception;

	/**
	 * Takes an ArrayList of bills, then the old key, then the new one; both keys are PartPK, so
	 * their order is not checked by the compiler.
	 */
	public PartPK replacePartForBOM(ArrayList<BillPK> bills, PartPK oldPk, PartPK newPk) throws Exception;

	/**
	 * Filters by part number and a Date range, paged; getListPriceLogsCount takes the same three
	 * filters.
	 */
	public List<ListPriceLogVO> findListPriceLogs(String partNumber, Date from, Date to, int firstIndex, int maxLength) throws Exception;

	public int getListPriceLogsCount(String partNumber, Date from, Date to) throws Exception;

	public PartMaterialVO updatePartMaterial(PartMaterialVO partMaterialVo) throws Exception;

	public BillVO updateBill(BillVO vo) throws Exception;
}
