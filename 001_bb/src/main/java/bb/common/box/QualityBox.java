/*
 * Declares the service contract for quality records: corrective and preventive action requests,
 * certificates, non-conformance codes and reports with pictures, approvals and scrap ledger
 * entries, serial numbers, address quality documents, quality groups, inspection reports, part
 * inspections, PO survey reports, tracking and inspection types. Most paged finders taking start
 * and count sit beside a count method with the same filters minus those two. Attached files go in
 * through a MiscDocAgent and come back as a BB2File or, for address documents, a byte array. Every
 * method declares the checked Exception, so each caller must catch or rethrow it.
 */
package bb.common.box;

import bb.common.AddressQualityDocumentsVO;
import bb.common.BB2File;
import bb.common.BB2Part;
import bb.common.CertificateDescriptionVO;
import bb.common.CorrectiveActionRequestVO;
import bb.common.GeneralLedgerVO;
import bb.common.IcrItemListResult;
import bb.common.IcrListResult;
import bb.common.InspectionConformanceReportItemInfo;
import bb.common.InspectionConformanceReportItemPK;
import bb.common.InspectionConformanceReportItemVO;
import bb.common.InspectionConformanceReportVO;
import bb.common.InspectionTypeVO;
import bb.common.LogTrackingVO;
import bb.common.MiscDocAgent;
import bb.common.NCQRejectResult;
import bb.common.NCRPictureListResult;
import bb.common.NCRPictureVO;
import bb.common.NcrApprovalPK;
import bb.common.NcrApprovalVO;
import bb.common.NcrNeedToScrapListResult;
import bb.common.NcrReportListResult;
import bb.common.NcrScrapAgent;
import bb.common.NonConformanceCodeVO;
import bb.common.NonConformanceReportVO;
import bb.common.POSurveyReportAgent;
import bb.common.POSurveyReportVO;
import bb.common.PartCertificateListResult;
import bb.common.PartCertificateVO;
import bb.common.PartInQAVO;
import bb.common.PartInspectionPK;
import bb.common.PartInspectionResult;
import bb.common.PartInspectionVO;
import bb.common.PartPK;
import bb.common.PartTrackingPK;
import bb.common.PartTrackingVO;
import bb.common.PreventiveActionRequestItemVO;
import bb.common.PreventiveActionRequestVO;
import bb.common.PullFromWorkOrderPartDetailAgent;
import bb.common.PurchaseOrderVO;
import bb.common.PuttoInQAAgent;
import bb.common.QualityGroupPK;
import bb.common.QualityGroupVO;
import bb.common.RebackInQAAgent;
import bb.common.ReturnToVendorVO;
import bb.common.SerialNumberPK;
import bb.common.SerialNumberResult;
import bb.common.SerialNumberVO;
import bb.common.SwapOrderVO;
import bb.common.WorkOrderVO;

import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * The suppression sits on the interface declaration itself, so it reaches every member signature
 * below, including the raw Map element type returned by findPartOnhandWithoutTracking.
 */
@SuppressWarnings("unchecked")
public interface QualityBox {

	// CAR - Corrective Action Request
	// -------------------------------------------------------------------------------------------
	public CorrectiveActionRequestVO addCar(CorrectiveActionRequestVO carVO) throws Exception;

	/**
	 * CARs are deleted by passing the whole value object, whereas PARs are deleted by number
	 * alone; a caller holding only a CAR number can first load the object with findCarByPk.
	 */
	public void deleteCar(CorrectiveActionRequestVO carVO) throws Exception;

	public CorrectiveActionRequestVO updateCar(CorrectiveActionRequestVO carVO) throws Exception;

	/**
	 * Paged listing of every CAR; getAllCarsCount takes no arguments and is the count method with
	 * matching (empty) filters.
	 */
	public Collection<CorrectiveActionRequestVO> findAllCars(int start, int count) throws Exception;

	public int getAllCarsCount() throws Exception;

	/**
	 * Lookup keyed by the CAR number string, the same argument type findCarsByCarNumber takes;
	 * this form returns a single object rather than a page.
	 */
	public CorrectiveActionRequestVO findCarByPk(String carNumber) throws Exception;

	/**
	 * Part-based listing needs both part number and revision; getCarsCountByPn takes the same pair
	 * in the same order.
	 */
	public Collection<CorrectiveActionRequestVO> findCarsByPn(String partNumber, String revision,
			int start, int count) throws Exception;

	public int getCarsCountByPn(String partNumber, String revision) throws Exception;

	public Collection<CorrectiveActionRequestVO> findCarsByPastDue(int start, int count)
			throws Exception;

	public int getCarsCountByPastDue() throws Exception;

	public Collection<CorrectiveActionRequestVO> findCarsByStatus(String status, int start, int count)
			throws Exception;

	public int getCarsCountByStatus(String status) throws Exception;

	/**
	 * Combined filter of status, CAR number, user name, a fourth string filter and a from/to date
	 * range, then start and count. getCarsCount takes the same six filters in the same positions,
	 * so a new filter belongs in both signatures at the same position to keep the two calls
	 * aligned.
	 */
	public Collection<CorrectiveActionRequestVO> findCars(String status, String carNumber,
			String userName, String con8d, Date from, Date to, int start, int count) throws Exception;

	public int getCarsCount(String status, String carNumber, String userName, String conso8d,
			Date from, Date to) throws Exception;

	/**
	 * Unlike findCarByPk, which returns one object, this form returns a paged collection for the
	 * same CAR-number argument type.
	 */
	public Collection<CorrectiveActionRequestVO> findCarsByCarNumber(String carNumber, int start,
			int count) throws Exception;

	public int getCarsCountByCarNumber(String carNumber) throws Exception;

	// PAR - Preventive Action Request
	// -------------------------------------------------------------------------------------------
	public PreventiveActionRequestVO addPAR(PreventiveActionRequestVO parVO) throws Exception;

	/**
	 * Deletion here takes only the PAR number string, unlike deleteCar, which takes a value
	 * object.
	 */
	public void deletePAR(String parNumber) throws Exception;

	public PreventiveActionRequestVO updatePAR(PreventiveActionRequestVO parVO) throws Exception;

	/**
	 * PAR document operations go through a MiscDocAgent; upload-or-update and delete both return a
	 * collection of PAR item objects rather than nothing, while the download returns a BB2File.
	 */
	public Collection<PreventiveActionRequestItemVO> uploadOrUpdatePARDoc(MiscDocAgent miscDocAgent)
			throws Exception;

	public BB2File downloadPARDoc(MiscDocAgent miscDocAgent) throws Exception;

	public Collection<PreventiveActionRequestItemVO> deletePARDoc(MiscDocAgent miscDocAgent)
			throws Exception;

	public Collection<PreventiveActionRequestVO> findAllPars(int start, int count) throws Exception;

	public int getAllPARsCount() throws Exception;

	/**
	 * Single lookup by PAR number; findPARsByParNumber takes the same string but returns a paged
	 * collection.
	 */
	public PreventiveActionRequestVO findPARByPk(String parNumber) throws Exception;

	public Collection<PreventiveActionRequestVO> findPARsByParNumber(String parNumber, int start,
			int count) throws Exception;

	public int getPARsCountByParNumber(String parNumber) throws Exception;

	/**
	 * Open and due PARs are separate paged queries, each with its own count method taking no
	 * filter.
	 */
	public Collection<PreventiveActionRequestVO> findOpenPARs(int start, int count) throws Exception;

	public int getOpenPARsCount() throws Exception;

	public Collection<PreventiveActionRequestVO> findPARsByPn(String partNumber, String revision,
			int start, int count) throws Exception;

	public int getPARsCountByPn(String partNumber, String revision) throws Exception;

	/**
	 * Five filters (PAR number, part number, status and a date range) precede start and count;
	 * getOpenPARsCountByDate takes the same five in the same order.
	 */
	public Collection<PreventiveActionRequestVO> findPARsByDate(String parNumber,
			String partNumber, String status, Date fromDate, Date toDate, int start, int count)
			throws Exception;

	public int getOpenPARsCountByDate(String parNumber, String partNumber, String status,
			Date fromDate, Date toDate) throws Exception;

	/**
	 * Returns the items of one PAR without paging; getPARItemsByPAR takes the same PAR number and
	 * returns an int.
	 */
	public Collection<PreventiveActionRequestItemVO> findPARItemsByPAR(String parNumber)
			throws Exception;

	public int getPARItemsByPAR(String parNumber) throws Exception;

	public Collection<PreventiveActionRequestVO> findDuePARs(int start, int count) throws Exception;

	public int getDuePARsCount() throws Exception;

	/***********************************************************************************************
	 * Certificate Description
	 **********************************************************************************************/
	public CertificateDescriptionVO addCertificateDescription(
			CertificateDescriptionVO certificateDescription) throws Exception;

	public CertificateDescriptionVO updateCertificateDescription(
			CertificateDescriptionVO certificateDescription) throws Exception;

	public void deleteCertificateDescription(CertificateDescriptionVO certificateDescription)
			throws Exception;

	public int getAllCertificateDescsCount() throws Exception;

	/**
	 * Certificate descriptions are keyed by an int id, whereas the description filter on part
	 * certificates takes a description string.
	 */
	public CertificateDescriptionVO findCertificateDescByPk(int id) throws Exception;

	public Collection<CertificateDescriptionVO> findCertificateDescs(int start, int count)
			throws Exception;

	/**
	 * Unpaged counterpart to findCertificateDescs, returning the descriptions in one collection.
	 */
	public Collection<CertificateDescriptionVO> findAllCertificateDescs() throws Exception;

	/***********************************************************************************************
	 * Part Certificate
	 **********************************************************************************************/
	public boolean isCertificateNumberExist(String certificateNumber) throws Exception;

	/**
	 * Part certificate listings return PartCertificateListResult rows, while single lookups such
	 * as findPartCertificateByPk and getPartCertificateByCertificateNumber return a full
	 * PartCertificateVO.
	 */
	public Collection<PartCertificateListResult> findAllPartCertificates(int start, int count)
			throws Exception;

	public int getAllPartCertificatesCount() throws Exception;

	/**
	 * Returns one certificate for a certificate number; findPartCertificateByCertificateNumber
	 * takes the same number plus part number and revision and returns a paged collection instead.
	 */
	public PartCertificateVO getPartCertificateByCertificateNumber(String certificateNumber)
			throws Exception;

	public PartCertificateVO findPartCertificateByPk(int id) throws Exception;

	/**
	 * Each By-filter finder here (certificate number, description, rn, part number with revision,
	 * wo, po, ref) has a count method taking the same filter arguments without start and count.
	 */
	public Collection<PartCertificateListResult> findPartCertificatesByCn(String certificateNumber,
			int start, int count) throws Exception;

	public int getPartCertificatesCountByCn(String certificateNumber) throws Exception;

	public Collection<PartCertificateListResult> findPartCertificatesByCertificateDesc(
			String certificateDesc, int start, int count) throws Exception;

	public int getPartCertificatesCountByCertificateDesc(String certificateDesc) throws Exception;

	public Collection<PartCertificateListResult> findPartCertificatesByRn(String rn, int start,
			int count) throws Exception;

	public int getPartCertificatesCountByRn(String rn) throws Exception;

	public Collection<PartCertificateListResult> findPartCertificatesByPn(String partNumber,
			String revision, int start, int count) throws Exception;

	public int getPartCertificatesCountByPn(String partNumber, String revision) throws Exception;

	public Collection<PartCertificateListResult> findPartCertificatesByWo(String wo, int start,
			int count) throws Exception;

	public int getPartCertificatesCountByWo(String wo) throws Exception;

	public Collection<PartCertificateListResult> findPartCertificatesByPo(String po, int start,
			int count) throws Exception;

	public int getPartCertificatesCountByPo(String po) throws Exception;

	public Collection<PartCertificateListResult> findPartCertificatesByRef(String ref, int start,
			int count) throws Exception;

	public int getPartCertificatesCountByRef(String ref) throws Exception;

	/**
	 * Delete, upload and download of part certificates all take a MiscDocAgent; upload returns the
	 * resulting PartCertificateVO and download returns a BB2File.
	 */
	public void deletePartCertificate(MiscDocAgent agent) throws Exception;

	public PartCertificateVO uploadPartCertificate(MiscDocAgent agent) throws Exception;

	public BB2File downloadPartCertificateFile(MiscDocAgent agent) throws Exception;

	/**
	 * Filters by certificate number, part number and revision together;
	 * getPartCertificateByCertificateNumberCount takes the same three in the same order.
	 */
	public Collection<PartCertificateVO> findPartCertificateByCertificateNumber(
			String certificateNumber, String partNumber, String revision, int start, int count)
			throws Exception;

	public int getPartCertificateByCertificateNumberCount(String certificateNumber,
			String partNumber, String revision) throws Exception;

	/***********************************************************************************************
	 * Non Conformance Code
	 **********************************************************************************************/

	public NonConformanceCodeVO addNCC(NonConformanceCodeVO nccVO) throws Exception;

	public NonConformanceCodeVO updateNCC(NonConformanceCodeVO nccVO) throws Exception;

	/**
	 * NC codes are deleted by value object but looked up by findNccById with the code string.
	 */
	public void deleteNCC(NonConformanceCodeVO nccVO) throws Exception;

	public Collection<NonConformanceCodeVO> findAllNCCs(int start, int count) throws Exception;

	public int getAllNCCsCount() throws Exception;

	public NonConformanceCodeVO findNccById(String ncCode) throws Exception;

	/**
	 * Two overloads share this name: this one takes a single code, the next an array of codes.
	 * Java picks by the static type of the first argument, so a bare null literal there is
	 * ambiguous and needs a cast to compile.
	 */
	public Collection<NCQRejectResult> findNCQsByNCCode(String ncCode, Date from, Date to, int start,
			int count) throws Exception;

	public Collection<NCQRejectResult> findNCQsByNCCode(String[] ncCode, Date from, Date to,
			int start, int count) throws Exception;

	/**
	 * Takes a single code string, matching the argument shape of the first findNCQsByNCCode
	 * overload.
	 */
	public int getNCQsByNCCodeCount(String ncCode, Date from, Date to) throws Exception;

	// NCR's
	// -------------------------------------------------------------------------------------------
	/***
	 * Returns a String with the id of the NCR.
	 * 
	 * @param ncr
	 * @return
	 * @throws Exception
	 */
	public String addNCR(NonConformanceReportVO ncr) throws Exception;

	/***
	 * Returns a String with the id of the NCR.
	 * 
	 * @param ncr
	 * @param serialNumbers set of ids of the serial numbers
	 * @return
	 * @throws Exception
	 */
	public String addNCR(NonConformanceReportVO ncr, HashSet<Integer> serialNumbers) throws Exception;

	/**
	 * The NCR update carries three separate sets of agents beside the report itself, one each of
	 * PuttoInQAAgent, PullFromWorkOrderPartDetailAgent and RebackInQAAgent, so a caller builds all
	 * three sets before the single call.
	 */
	public NonConformanceReportVO updateNCR(NonConformanceReportVO ncrVO,
			HashSet<PuttoInQAAgent> puttoInQAAgents,
			HashSet<PullFromWorkOrderPartDetailAgent> pullFromWorkOrderAgents,
			HashSet<RebackInQAAgent> rebackInQAAgents) throws Exception;

	/**
	 * Two reference-document slots, One and Two, each with a setter taking the NCR number and a
	 * value and a clear method taking only the NCR number.
	 */
	public void setNCRReferenceDocOne(String ncrNumber, String val) throws Exception;

	public void setNCRReferenceDocTwo(String ncrNumber, String val) throws Exception;

	public void clearNCRReferenceDocOne(String ncrNumber) throws Exception;

	public void clearNCRReferenceDocTwo(String ncrNumber) throws Exception;

	/**
	 * Removal takes the whole value object; isNCRExist and findNcrById take the number string
	 * instead.
	 */
	public void deleteNCR(NonConformanceReportVO ncrVO) throws Exception;

	public boolean isNCRExist(String ncrNumber) throws Exception;

	public Collection<NonConformanceReportVO> findAllNCRs(int start, int count) throws Exception;

	public int getAllNCRsCount() throws Exception;

	public NonConformanceReportVO findNcrById(String ncrNumber) throws Exception;

	/**
	 * Due and open NCR listings each pair with a count method that takes no filter.
	 */
	public Collection<NonConformanceReportVO> findDueNCRs(int start, int count) throws Exception;

	public int getDueNCRsCount() throws Exception;

	public Collection<NonConformanceReportVO> findOpenNCRs(int start, int count) throws Exception;

	public int getOpenNCRsCount() throws Exception;

	/**
	 * Returns NcrNeedToScrapListResult rows filtered by part number, code, date range and GL
	 * account number; the count method takes the same five filters in order.
	 */
	public Collection<NcrNeedToScrapListResult> findNCRsToCreateScrapGlByDate(String partNumber,
			String ncCode, Date fromDate, Date toDate, String glAccountNumber, int start, int count)
			throws Exception;

	public int getNCRsToCreateScrapGlByDateCount(String partNumber, String ncCode, Date fromDate,
			Date toDate, String glAccountNumber) throws Exception;

	/**
	 * Both part-based NCR queries take a PartPK key, unlike the part-number-and-revision string
	 * pairs used by other finders in this interface.
	 */
	public Collection<NonConformanceReportVO> findNCRsByPart(PartPK partPk, int start, int count)
			throws Exception;

	public int getNCRSCountByPart(PartPK partPk) throws Exception;

	public Collection<NonConformanceReportVO> findOpenNCRsByPartPK(PartPK partPk, int start,
			int count) throws Exception;

	public int getOpenNCRsCountByPartPK(PartPK partPk) throws Exception;

	public Collection<NonConformanceReportVO> findNCRsByNcrNumber(String ncrNumber, int start,
			int count) throws Exception;

	public int getNCRsCountByNcrNumber(String ncrNumber) throws Exception;

	/**
	 * Twenty-one filter arguments, nineteen of them strings, precede start and count;
	 * getNCRsCountByDate takes the same twenty-one in the same order. Because neighbouring strings
	 * share one type, swapping two arguments still compiles, so keep both argument lists in step
	 * when editing either.
	 */
	public Collection<NcrReportListResult> findNCRsByDate(String ncrNumber, String partNumber,
			String ncCode, String disposition, String status, String workOrderNumber,
			String purchaseOrderNumber, String rma, String poNumber, Date fromDate, Date toDate,
			String owner, String project, String by, String employeeId, String assignedTo,
			String qaAppBy, String engAppBy, String mfgAppBy, String createdBy, String updatedBy,
			int start, int count) throws Exception;

	public int getNCRsCountByDate(String ncrNumber, String partNumber, String ncCode,
			String disposition, String status, String workOrderNumber, String purchaseOrderNumber,
			String rma, String poNumber, Date fromDate, Date toDate, String owner, String project,
			String by, String employeeId, String assignedTo, String qaAppBy, String engAppBy,
			String mfgAppBy, String createdBy, String updatedBy) throws Exception;

	/**
	 * The serial-number and batch tracking flags come after the date range and before start and
	 * count; the count method takes the same seven arguments in order.
	 */
	public Collection<NcrReportListResult> findAllCanClosedNcrs(String ncrNumber, String partNumber,
			String ncCode, Date fromDate, Date toDate, boolean serialNumberTracking,
			boolean batchTracking, int start, int count) throws Exception;

	public int getAllCanClosedNcrsCount(String ncrNumber, String partNumber, String ncCode,
			Date fromDate, Date toDate, boolean serialNumberTracking, boolean batchTracking)
			throws Exception;

	/**
	 * Takes NCR numbers as plain strings in a List, the same key type findNcrById uses; a List
	 * does not by itself exclude duplicates.
	 */
	public void batchCloseNcrs(List<String> ncrNumbers) throws Exception;

	/***
	 * Returns a String with the number of the GL of the scrap.
	 * 
	 * @param ncrScrapAgent
	 * @return
	 * @throws Exception
	 */
	public String makeNcrScrapGl(NcrScrapAgent ncrScrapAgent) throws Exception;

	/**
	 * Returns general ledger objects for one NCR number, without paging.
	 */
	public Collection<GeneralLedgerVO> getTransactionByNCRNumber(String ncrNumber) throws Exception;

	/**
	 * Picture operations come in two layers: these agent-based forms return a collection of
	 * picture objects or a BB2File, while the forms below work on NCRPictureVO directly and
	 * address a picture by a Long id.
	 */
	public Collection<NCRPictureVO> uploadOrUpdateNCRPicture(MiscDocAgent agent) throws Exception;

	public Collection<NCRPictureVO> deleteNCRPicture(MiscDocAgent agent) throws Exception;

	public BB2File downLoadNCRPicture(MiscDocAgent agent) throws Exception;

	public void addNCRPicture(NCRPictureVO ncrPicture) throws Exception;

	public void updateNCRPicture(NCRPictureVO ncrPicture) throws Exception;

	/**
	 * Overload of deleteNCRPicture keyed by a Long id; it returns nothing, unlike the agent-based
	 * delete.
	 */
	public void deleteNCRPicture(Long id) throws Exception;

	public NCRPictureVO getNCRPicture(Long id) throws Exception;

	/**
	 * Takes a String id, while the single-picture methods take a Long id.
	 */
	public Collection<NCRPictureListResult> getNCRPictureListResults(String id) throws Exception;

	/***********************************************************************************************
	 * Serial Numbers
	 **********************************************************************************************/
	/***
	 * @param partCertificate
	 * @return the PK of the serial number created.
	 * @throws Exception
	 */
	public SerialNumberPK addSerialNumber(PartCertificateVO partCertificate) throws Exception;

	/***
	 * @param partCertificate
	 * @param serialNumber
	 * @return the PK of the serial Number created.
	 * @throws Exception
	 */
	public SerialNumberPK addSerialNumber(PartCertificateVO partCertificate, String serialNumber)
			throws Exception;

	/**
	 * Serial numbers are deleted by a String id but read back with a SerialNumberPK.
	 */
	public void deleteSerialNumber(String id) throws Exception;

	/**
	 * Returns the value object after the update, unlike the ICR updates, which return nothing.
	 */
	public SerialNumberVO updateSerialNumber(SerialNumberVO serialNumber) throws Exception;

	public boolean isSerialNumberExist(String serialNumber) throws Exception;

	public int getAllSerialNumberCount() throws Exception;

	public SerialNumberVO findSerialNumberByPk(SerialNumberPK serialNumberPk) throws Exception;

	public Collection<SerialNumberVO> findAllSerialNumbers(int start, int count) throws Exception;

	/**
	 * Results are PartCertificateListResult rows; seven string filters precede start and count,
	 * and the count method takes the same seven in order, so a swapped pair still compiles.
	 */
	public Collection<PartCertificateListResult> findSerialNumbersBySerialNumber(
			String serialNumber, String partNumber, String revision, String workOrderNumber,
			String purchaseOrderNumber, String receivingNumber, String id, int start, int count)
			throws Exception;

	public int getSerialNumbersCountBySerialNumber(String serialNumber, String partNumber,
			String revision, String workOrderNumber, String purchaseOrderNumber,
			String receivingNumber, String id) throws Exception;

	/***
	 * @param serialNumberPK
	 * @return information of the serial number.
	 */
	public SerialNumberResult getSerialNumberResult(SerialNumberPK serialNumberPK) throws Exception;

	/**
	 * Takes a part and a local company id and returns a description string.
	 */
	public String getBB2PartDescription(BB2Part bb2Part, String localCompanyID) throws Exception;

	/**
	 * Returns PartCertificateVO objects for a part number and revision, paged, with
	 * getSerialNumbersCountByPn as the count method.
	 */
	public Collection<PartCertificateVO> findSerialNumberByPn(String partNumber, String revision,
			int start, int count) throws Exception;

	public int getSerialNumbersCountByPn(String partNumber, String revision) throws Exception;

	/***********************************************************************************************
	 * Address Quality Documents
	 **********************************************************************************************/
	public Collection<AddressQualityDocumentsVO> uploadOrUpdateAddressQualityDocuments(
			MiscDocAgent agent) throws Exception;

	/**
	 * Overloaded: this form takes a MiscDocAgent and returns a collection, while
	 * deleteAddressQualityDocuments taking a Long id returns nothing.
	 */
	public Collection<AddressQualityDocumentsVO> deleteAddressQualityDocuments(MiscDocAgent agent)
			throws Exception;

	/**
	 * The other downloads in this interface return a BB2File; this one returns raw bytes.
	 */
	public byte[] downloadAddressQualityDocuments(MiscDocAgent agent) throws Exception;

	public AddressQualityDocumentsVO addAddressQualityDocuments(
			AddressQualityDocumentsVO addressQualityDocuments) throws Exception;

	/**
	 * Two lookups by Long id exist, this and getAddressQualityDocument, and both return
	 * AddressQualityDocumentsVO.
	 */
	public AddressQualityDocumentsVO getAddressQualityDocumentInfo(Long id) throws Exception;

	/**
	 * Two updates exist, this and updateAddressQualityDocumentsInfo; both take and return the same
	 * value object type.
	 */
	public AddressQualityDocumentsVO updateAddressQualityDocuments(
			AddressQualityDocumentsVO addressQualityDocuments) throws Exception;

	public AddressQualityDocumentsVO updateAddressQualityDocumentsInfo(
			AddressQualityDocumentsVO addressQualityDocuments) throws Exception;

	/**
	 * The includeFiles flag is passed to both this finder and getAccressQualityDocumentsCount,
	 * which takes the same address id and flag.
	 */
	public Collection<AddressQualityDocumentsVO> findAddressQualityDocumentsInfo(String addressId,
			boolean includeFiles, int start, int count) throws Exception;

	public int getAccressQualityDocumentsCount(String addressId, boolean includeFiles)
			throws Exception;

	public void deleteAddressQualityDocuments(Long id) throws Exception;

	public AddressQualityDocumentsVO getAddressQualityDocument(Long id) throws Exception;

	/***********************************************************************************************
	 * Quality Group
	 **********************************************************************************************/
	public QualityGroupVO addQualityGroup(QualityGroupVO qualityGroup) throws Exception;

	/**
	 * Quality groups are deleted by value object but looked up with a QualityGroupPK.
	 */
	public void deleteQualityGroup(QualityGroupVO qualityGroup) throws Exception;

	public QualityGroupVO updateQualityGroup(QualityGroupVO qualityGroup) throws Exception;

	public QualityGroupVO findQualityGroupByPk(QualityGroupPK qualityGroupPk) throws Exception;

	public int getAllQualityGroupsCount() throws Exception;

	public Collection<QualityGroupVO> findAllQualityGroups(int start, int count) throws Exception;

	/**
	 * Existence is tested on a code and description pair rather than on a QualityGroupPK.
	 */
	public boolean isQualityGroupExist(String qualityGroupCode, String description)
			throws Exception;

	/***********************************************************************************************
	 * PartInQA
	 **********************************************************************************************/
	public Collection<PartInQAVO> findAllPartInQAsToMakeNCR(String id, int start, int count)
			throws Exception;

	/**
	 * Count method taking the same single id as findAllPartInQAsToMakeNCR.
	 */
	public int getAllPartInQAsToMakeNCRCount(String id) throws Exception;

	/**
	 * Returns NcrReportListResult rows for a code and date range, while findNCQsByNCCode returns
	 * NCQRejectResult rows for the same kind of arguments.
	 */
	public Collection<NcrReportListResult> findNCRListByNCCode(String ncCode, Date from, Date to,
			int start, int count) throws Exception;

	public int getNCRListByNCCodeCount(String ncCode, Date from, Date to) throws Exception;

	/***********************************************************************************************
	 * Inspection Conformance Report
	 **********************************************************************************************/
	/***
	 * Returns a String with the id of the ICR that was added.
	 * @param icrVO
	 * @return id of the ICR
	 * @throws Exception
	 */
	public String addICR(InspectionConformanceReportVO icrVO) throws Exception;

	/**
	 * ICR and ICR item updates return nothing, so a caller needing the stored state reloads it
	 * with findIcrById or findIcrItemByPk.
	 */
	public void updateICR(InspectionConformanceReportVO icrVO) throws Exception;

	public void updateICRItem(InspectionConformanceReportItemVO icriVO) throws Exception;

	public boolean isIcrExist(String id) throws Exception;

	/**
	 * Takes the ICR id and an inspection type code and returns a boolean.
	 */
	public boolean isIcrFinishedInspection(String id, String inspectionTypeCode) throws Exception;

	/**
	 * Returns a PurchaseOrderVO for a PO number; getWorkOrderByWoForIR does the same for a work
	 * order number.
	 */
	public PurchaseOrderVO getPurchaseOrderByPoNumberForIR(String poNumber) throws Exception;

	public WorkOrderVO getWorkOrderByWoForIR(String woNumber) throws Exception;

	public InspectionConformanceReportVO findIcrById(String id) throws Exception;

	/**
	 * Item lookups by InspectionConformanceReportItemPK come in two forms: a value object here and
	 * an Info object from getIcrItemInfoByPk.
	 */
	public InspectionConformanceReportItemVO findIcrItemByPk(InspectionConformanceReportItemPK pk)
			throws Exception;

	public InspectionConformanceReportItemInfo getIcrItemInfoByPk(
			InspectionConformanceReportItemPK pk) throws Exception;

	public Collection<IcrListResult> findIcrsById(String id, int start, int count) throws Exception;

	public int getIcrsCountById(String id) throws Exception;

	public Collection<IcrListResult> findIcrsByVendorId(String vendorId, int start, int count)
			throws Exception;

	public int getIcrsCountByVendorId(String vendorId) throws Exception;

	/**
	 * Ten filters precede start and count; getIcrItemsCountByDate takes the same ten in the same
	 * order.
	 */
	public Collection<IcrItemListResult> findIcrItemsByDate(String id, String partNumber,
			String vendorId, String workOrderNumber, String purchaseOrderNumber,
			String userDefined1, Date fromDate, Date toDate, String inspectionConclusionType,
			String countryOrigin, int start, int count) throws Exception;

	public int getIcrItemsCountByDate(String id, String partNumber, String vendorId,
			String workOrderNumber, String purchaseOrderNumber, String userDefined1,
			Date fromDate, Date toDate, String inspectionConclusionType, String countryOrigin)
			throws Exception;

	/**
	 * Open ICRs are filtered by vendor id; the count method takes that id alone.
	 */
	public Collection<IcrListResult> findOpenIcrs(String vendorId, int start, int count)
			throws Exception;

	public int getOpenIcrsCount(String vendorId) throws Exception;

	/***********************************************************************************************
	 * Part Inspection
	 **********************************************************************************************/
	public PartInspectionVO addPartInspection(PartInspectionVO partInspection) throws Exception;

	/**
	 * Update takes a PartInspectionResult while add takes a PartInspectionVO.
	 */
	public void updatePartInspection(PartInspectionResult partInspection) throws Exception;

	public void deletePartInspection(PartInspectionPK partInspectionPK) throws Exception;

	public PartInspectionVO getPartInspection(PartInspectionPK partInspectionPK) throws Exception;

	public boolean isPartInspectionExist(PartInspectionPK partInspectionPK) throws Exception;

	/**
	 * Part number, revision and inspection type are passed as three strings;
	 * findPartInspectionByPartPk takes the same three before start and count.
	 */
	public int getPartInspectionCountByPartPK(String partNumber, String partRevision,
			String inspectionType) throws Exception;

	public Collection<PartInspectionVO> findPartInspectionByPartPk(String partNumber,
			String partRevision, String inspectionType, int start, int count) throws Exception;

	/***********************************************************************************************
	 * PO Survey Report
	 **********************************************************************************************/
	/***
	 * @param poSurveyReportAgent
	 * @return the id of the POSurveyReport.
	 * @throws Exception
	 */
	public String addPOSurveyReportWithPO(POSurveyReportAgent poSurveyReportAgent) throws Exception;

	public POSurveyReportVO updatePOSurveyReport(POSurveyReportVO poSurveyReport) throws Exception;

	/**
	 * Survey reports are deleted, read and checked by a String id, the same type
	 * addPOSurveyReportWithPO returns.
	 */
	public void deletePOSurveyReport(String id) throws Exception;

	public POSurveyReportVO getPOSurveyReport(String id) throws Exception;

	public boolean isPOSurveyReportExist(String id) throws Exception;

	/**
	 * Count takes PO, vendor id and type; findPOSurveyReport takes the same three before start and
	 * count.
	 */
	public int getPOSurveyReportCount(String po, String vendorId, String type) throws Exception;

	public Collection<POSurveyReportVO> findPOSurveyReport(String po, String vendorId, String type,
			int start, int count) throws Exception;

	/**
	 * Here start and count come before the last argument, categoryFilter, while
	 * getLogTrackingsCount ends with categoryFilter directly after the dates. All three are ints,
	 * so placing categoryFilter in the wrong position still compiles.
	 */
	public Collection<LogTrackingVO> findLogTrackings(String partNumber, String ncrNumber,
			String icrNumber, String purchaseOrderNumber, String workOrderNumber,
			String customerPONumber, String contact, Date fromDate, Date toDate, int start,
			int count, int categoryFilter) throws Exception;

	public int getLogTrackingsCount(String partNumber, String ncrNumber, String icrNumber,
			String purchaseOrderNumber, String workOrderNumber, String customerPONumber,
			String contact, Date fromDate, Date toDate, int categoryFilter) throws Exception;

	/**
	 * Part tracking for a PartPK comes back unpaged, unlike the other tracking queries.
	 */
	public Collection<PartTrackingVO> findPartTracking(PartPK partPK) throws Exception;

	public PartTrackingVO findPartTrackingByPk(PartTrackingPK partTrackingPK) throws Exception;

	/**
	 * Rows come back as raw Map objects rather than a value type, so callers read entries by key;
	 * the count method takes the same three filters.
	 */
	public Collection<Map> findPartOnhandWithoutTracking(String partID, String employeeName,
			boolean allParts, int start, int count) throws Exception;

	public int getPartOnhandWithoutTrackingCount(String partID, String employeeName,
			boolean allParts) throws Exception;
	
	/**
	 * Adds a whole collection of tracking objects in one call and returns nothing.
	 */
	public void addMultiplePartTracking(Collection<PartTrackingVO> partTrackings) throws Exception;

	/**
	 * Returns a whole NonConformanceReportVO for an order number, not a bare id string.
	 */
	public NonConformanceReportVO findCustomerVendorIDByOrderNumber(String orderNumber) throws Exception;

	/***********************************************************************************************
	 * Quality Documents By Category
	 **********************************************************************************************/
	public Collection<AddressQualityDocumentsVO> findAddressQualityDocumentsByCategory(
			String category, String partNumber) throws Exception;

	/***********************************************************************************************
	 * Inspection Type
	 **********************************************************************************************/
	public InspectionTypeVO addInspectionType(InspectionTypeVO inspectionTypeVO) throws Exception;

	/**
	 * Inspection types are deleted by value object but read with getInspectionType by String id.
	 */
	public void deleteInspectionType(InspectionTypeVO inspectionTypeVO) throws Exception;

	public InspectionTypeVO updateInspectionType(InspectionTypeVO inspectionTypeVO) throws Exception;

	public InspectionTypeVO getInspectionType(String id) throws Exception;

	public Collection<InspectionTypeVO> findInspectionType(String filter, int start, int count)
			throws Exception;

	public int getInspectionTypeCount(String filter) throws Exception;

	/**
	 * Returns plain strings rather than InspectionTypeVO objects, and takes no paging arguments.
	 */
	public Collection<String> getAllInspectionType() throws Exception;

	/**
	 * Takes a set of parts and an inspection type id and returns nothing.
	 */
	public void updatePartWithInspectionType(HashSet<BB2Part> bb2Parts, String id) throws Exception;

	/**
	 * This finder and its count take a receiving number as a fourth filter; findPartWithInspection
	 * and its count take only part number, revision and vendor id.
	 */
	public Collection<PartInspectionResult> findPartWithInspectionType(String partNumber,
			String partRevision, String vendorId, String receivingNumber, int start, int count)
			throws Exception;

	public int getPartWithInspectionTypeCount(String partNumber, String partRevision,
			String vendorId, String receivingNumber) throws Exception;

	public Collection<PartInspectionResult> findPartWithInspection(String partNumber,
			String partRevision, String vendorId, int start, int count) throws Exception;

	public int getPartWithInspectionCount(String partNumber, String partRevision, String vendorId)
			throws Exception;

	/**
	 * Overload of getPartInspection taking and returning a PartInspectionResult, separate from the
	 * PartInspectionPK form.
	 */
	public PartInspectionResult getPartInspection(PartInspectionResult partInspection)
			throws Exception;

	/***********************************************************************************************
	 * Approvals
	 **********************************************************************************************/
	public NonConformanceReportVO approvalNcrForQa(NonConformanceReportVO ncr) throws Exception;

	/**
	 * The Qa, Eng and Mfg approval methods share one signature shape, each taking and returning a
	 * NonConformanceReportVO.
	 */
	public NonConformanceReportVO approvalNcrForEng(NonConformanceReportVO ncr) throws Exception;

	public NonConformanceReportVO approvalNcrForMfg(NonConformanceReportVO ncr) throws Exception;

	/**
	 * Approvals are created from an NCR id and a description, updated with a full NcrApprovalVO,
	 * and addressed for read and delete by an NcrApprovalPK.
	 */
	public NcrApprovalVO addNcrApproval(String ncrId, String description) throws Exception;

	public void updateNcrApproval(NcrApprovalVO ncrApproval) throws Exception;

	public void deleteNcrApproval(NcrApprovalPK ncrApprovalPk) throws Exception;

	public NcrApprovalVO getNcrApprovalByEmployeeId(NcrApprovalPK ncrApprovalPk) throws Exception;

	/**
	 * Paged per NCR id, with getNcrApprovalsCount as the count method taking the same id.
	 */
	public Collection<NcrApprovalVO> findNcrApprovals(String ncrId, int start, int count)
			throws Exception;

	public int getNcrApprovalsCount(String ncrId) throws Exception;

	/**
	 * Creates a ReturnToVendorVO from an NCR; addSWAPByNCR does the same for a SwapOrderVO.
	 */
	public ReturnToVendorVO addRTVByNCR(NonConformanceReportVO ncr) throws Exception;

	public SwapOrderVO addSWAPByNCR(NonConformanceReportVO ncr) throws Exception;
}
