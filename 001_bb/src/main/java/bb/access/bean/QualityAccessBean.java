/*
 * Exposes the quality operations of QualityBox as thin delegating methods: corrective and
 * preventive action requests, certificates, nonconformance codes and reports, inspection and
 * survey reports, part tracking and NCR approvals. Each call builds a new DAO or executer with the
 * BB2Account given to BasicBean and read back through getBB2Account(), runs one operation and
 * returns its result, so the class holds no state beyond that account. Reads and some writes go
 * straight to a DAO, while other writes go through an executer whose execute() result is cast to
 * the declared return type. DBAccessException and BizException from either path are rewrapped as
 * InvokeException, so callers see a single failure type; the few methods that differ are noted
 * where they occur. Most list queries come in pairs: a finder taking firstIndex and maxLength, and
 * a count taking the same filters without them.
 */
package bb.access.bean;

import bb.access.dao.AccountGLDao;
import bb.access.dao.AddressQualityDocumentDao;
import bb.access.dao.BB2CommonDao;
import bb.access.dao.CarDao;
import bb.access.dao.LogTrackingDao;
import bb.access.dao.NonConformanceDao;
import bb.access.dao.PARDao;
import bb.access.dao.PartDao;
import bb.access.dao.PurchaseOrderDao;
import bb.access.dao.QualityCertificateDao;
import bb.access.dao.QualityGroupDao;
import bb.access.dao.SerialNumberDao;
import bb.access.dao.WareHouseInventoryDao;
import bb.access.dao.WorkOrderDao;
import bb.biz.qua.executer.AddCertificateDescriptionExecuter;
import bb.biz.qua.executer.AddCorrectiveActionRequestExecuter;
import bb.biz.qua.executer.AddInspectionConformanceReportExecuter;
import bb.biz.qua.executer.AddInspectionTypeExecuter;
import bb.biz.qua.executer.AddMultiplePartTrackingExecuter;
import bb.biz.qua.executer.AddNcrApprovalExecuter;
import bb.biz.qua.executer.AddNonConformanceCodeExecuter;
import bb.biz.qua.executer.AddNonconformanceReportExecuter;
import bb.biz.qua.executer.AddPreventiveActionRequestExecuter;
import bb.biz.qua.executer.AddReturnToVendorByNCRExecuter;
import bb.biz.qua.executer.AddSWAPOrderByNCRExecuter;
import bb.biz.qua.executer.AddSerialNumberExecuter;
import bb.biz.qua.executer.ApproveNonConformanceReportExecuter;
import bb.biz.qua.executer.BatchCloseNcrsExecuter;
import bb.biz.qua.executer.DeleteCertificateDescriptionExecuter;
import bb.biz.qua.executer.DeleteConConformanceCodeExecuter;
import bb.biz.qua.executer.DeleteInspectionTypeExecuter;
import bb.biz.qua.executer.MakeNcrScrapGlExecuter;
import bb.biz.qua.executer.MakeSurveyReportWithPOExecuter;
import bb.biz.qua.executer.UpdateCertificateDescriptionExecuter;
import bb.biz.qua.executer.UpdateCorrectiveActionRequestExecuter;
import bb.biz.qua.executer.UpdateInspectionConformanceItemReportExecuter;
import bb.biz.qua.executer.UpdateInspectionConformanceReportExecuter;
import bb.biz.qua.executer.UpdateInspectionTypeExecuter;
import bb.biz.qua.executer.UpdateNcrApprovalExecuter;
import bb.biz.qua.executer.UpdateNonConformanceCodeExecuter;
import bb.biz.qua.executer.UpdateNonConformanceReportExecuter;
import bb.biz.qua.executer.UpdatePartInspectionExecuter;
import bb.biz.qua.executer.UpdatePartWithInspectionTypeExecuter;
import bb.biz.qua.executer.UpdatePreventiveActionRequestExecuter;
import bb.biz.qua.executer.UpdateSerialNumberExecuter;
import bb.common.AddressQualityDocumentsVO;
import bb.common.BB2File;
import bb.common.BB2Part;
import bb.common.BizException;
import bb.common.CertificateDescriptionVO;
import bb.common.Constant;
import bb.common.CorrectiveActionRequestVO;
import bb.common.DBAccessException;
import bb.common.GeneralLedgerVO;
import bb.common.IcrItemListResult;
import bb.common.IcrListResult;
import bb.common.InspectionConformanceReportItemInfo;
import bb.common.InspectionConformanceReportItemPK;
import bb.common.InspectionConformanceReportItemVO;
import bb.common.InspectionConformanceReportVO;
import bb.common.InspectionTypeVO;
import bb.common.InvokeException;
import bb.common.LogTrackingVO;
import bb.common.MiscDocAgent;
import bb.common.NCQRejectResult;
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
import bb.common.box.QualityBox;
import bb.common2.BB2Account;
import bb.doc.FTPAddressQualityDocumentsDeleteExecuter;
import bb.doc.FTPAddressQualityDocumentsDownloadExecuter;
import bb.doc.FTPAddressQualityDocumentsUploadExecuter;
import bb.doc.FTPCertificateDeleteExecuter;
import bb.doc.FTPCertificateDownloadExecuter;
import bb.doc.FTPCertificateUploadExecuter;
import bb.doc.FTPNCRPictureDeleteExecuter;
import bb.doc.FTPNCRPictureDownloadExecuter;
import bb.doc.FTPNCRPictureUploadExecuter;
import bb.doc.FTPPARDocDeleteExecuter;
import bb.doc.FTPPARDocDownloadExecuter;
import bb.doc.FTPPARDocUploadExecuter;

import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Declares no fields of its own. Every DAO and executer receives whatever getBB2Account() returns
 * at the moment of the call, so all work runs under the account passed to the constructor.
 */
public class QualityAccessBean extends BasicBean implements QualityBox {

	/**
	 * The account is handed to BasicBean without any check here, so a null account only shows up
	 * when a DAO or executer tries to use it.
	 */
	public QualityAccessBean(BB2Account bb2Account) {
		super(bb2Account);
	}

	/**
	 * Adding goes through AddCorrectiveActionRequestExecuter, so failures arrive as BizException.
	 * The Object returned by execute() is cast to CorrectiveActionRequestVO, and a result of
	 * another type would raise a ClassCastException that this catch does not wrap.
	 */
	public CorrectiveActionRequestVO addCar(CorrectiveActionRequestVO carVO)
			throws InvokeException {
		try {
			return (CorrectiveActionRequestVO) new AddCorrectiveActionRequestExecuter(
					carVO, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Unlike addCar and updateCar, deletion calls CarDao directly with the whole VO, so no
	 * executer step runs first and only DBAccessException is wrapped.
	 */
	public void deleteCar(CorrectiveActionRequestVO carVO)
			throws InvokeException {
		try {
			new CarDao(getBB2Account()).deleteCar(carVO);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Uses the same executer pattern and cast as addCar, returning the VO the executer produces
	 * rather than the carVO that was passed in.
	 */
	public CorrectiveActionRequestVO updateCar(CorrectiveActionRequestVO carVO)
			throws InvokeException {
		try {
			return (CorrectiveActionRequestVO) new UpdateCorrectiveActionRequestExecuter(
					carVO, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * firstIndex and maxLength go to CarDao unchanged. Pair this with getAllCarsCount, which
	 * applies no filter either, so that paging and the total describe the same set.
	 */
	public Collection findAllCars(int firstIndex, int maxLength)
			throws InvokeException {
		try {
			return new CarDao(getBB2Account()).findAllCars(firstIndex,
					maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Returns the size of the unfiltered set that findAllCars pages through. It takes no arguments
	 * because that finder has no filter.
	 */
	public int getAllCarsCount() throws InvokeException {
		try {
			return new CarDao(getBB2Account()).getAllCarsCount();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Looks up a single request by its number; what comes back when nothing matches is decided by
	 * CarDao.findCarByPk.
	 */
	public CorrectiveActionRequestVO findCarByPk(String carNumber)
			throws InvokeException {
		try {
			return new CarDao(getBB2Account()).findCarByPk(carNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * partNumberRegex and partType are forwarded as given, with no trimming or escaping here, so
	 * any pattern syntax is interpreted by CarDao.
	 */
	public Collection findCarsByPn(String partNumberRegex, String partType,
			int firstIndex, int maxLength) throws InvokeException {
		try {
			return new CarDao(getBB2Account()).findCarsByPn(partNumberRegex,
					partType, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Takes the same two filters as findCarsByPn without the paging pair. Callers should pass
	 * identical values to both so the total matches the pages.
	 */
	public int getCarsCountByPn(String partNumberRegex, String partType)
			throws InvokeException {
		try {
			return new CarDao(getBB2Account()).getCarsCountByPn(
					partNumberRegex, partType);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Fetches one page of overdue requests. The due-date comparison happens inside
	 * CarDao.findCarsByPastDue, not here.
	 */
	public Collection findCarsByPastDue(int firstIndex, int maxLength)
			throws InvokeException {
		try {
			return new CarDao(getBB2Account()).findCarsByPastDue(firstIndex,
					maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Gives the total for findCarsByPastDue, which takes no filter beyond paging.
	 */
	public int getCarsCountByPastDue() throws InvokeException {
		try {
			return new CarDao(getBB2Account()).getCarsCountByPastDue();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The status string is passed through unchecked. getCarsCountByStatus must receive the same
	 * value for its count to match these pages.
	 */
	public Collection findCarsByStatus(String status, int firstIndex,
			int maxLength) throws InvokeException {
		try {
			return new CarDao(getBB2Account()).findCarsByStatus(status,
					firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getCarsCountByStatus(String status) throws InvokeException {
		try {
			return new CarDao(getBB2Account()).getCarsCountByStatus(status);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * A general search on six filters. findCarsByCarNumber below passes null for all but the
	 * number, so CarDao has to treat a null filter as "not applied" for that shortcut to return
	 * anything.
	 */
	public Collection findCars(String carNumber, String pn, String pt,
			String cid, Date beginIssueDate, Date endIssueDate,
			int firstIndex, int maxLength) throws InvokeException {
		try {
			return new CarDao(getBB2Account()).findCars(carNumber, pn, pt, cid,
					beginIssueDate, endIssueDate, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Gives the count partner of findCars. The six filters go to CarDao.getCarsCount in the same
	 * order as in the finder.
	 */
	public int getCarsCount(String carNumber, String pn, String pt,
			String cid, Date beginIssueDate, Date endIssueDate)
			throws InvokeException {
		try {
			return new CarDao(getBB2Account()).getCarsCount(carNumber, pn, pt,
					cid, beginIssueDate, endIssueDate);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Shortcut over findCars: carNumberRegex fills the carNumber slot and pn, pt, cid and both
	 * dates are null. For example, findCarsByCarNumber("C1", 0, 20) makes the same call as
	 * findCars("C1", null, null, null, null, null, 0, 20).
	 */
	public Collection findCarsByCarNumber(String carNumberRegex, int firstIndex,
			int maxLength) throws InvokeException {
		try {
			return new CarDao(getBB2Account()).findCars(carNumberRegex, null,
					null, null, null, null, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Uses the same null pattern as findCarsByCarNumber, through getCarsCount, so the total and
	 * the pages agree for one carNumberRegex.
	 */
	public int getCarsCountByCarNumber(String carNumberRegex)
			throws InvokeException {
		try {
			return new CarDao(getBB2Account()).getCarsCount(carNumberRegex,
					null, null, null, null, null);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	// ////////////////////////////////////end of car
	// methods///////////////////////////////////////////////////
	public PreventiveActionRequestVO addPAR(PreventiveActionRequestVO parVO)
			throws InvokeException {
		// Creation runs through AddPreventiveActionRequestExecuter and its result is cast to
		// PreventiveActionRequestVO. Deletion in deletePAR instead goes straight to PARDao.
		try {
			return (PreventiveActionRequestVO) new AddPreventiveActionRequestExecuter(
					parVO, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Takes only the PAR number, whereas deleteCar takes a whole VO. What happens to the PAR's
	 * items and documents is left to PARDao.deletePAR.
	 */
	public void deletePAR(String parNumber) throws InvokeException {
		try {
			new PARDao(getBB2Account()).deletePAR(parNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Runs the update through UpdatePreventiveActionRequestExecuter and returns the VO the
	 * executer produces.
	 */
	public PreventiveActionRequestVO updatePAR(PreventiveActionRequestVO carVO)
			throws InvokeException {
		try {
			return (PreventiveActionRequestVO) new UpdatePreventiveActionRequestExecuter(
					carVO, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The executer result is cast to List<PreventiveActionRequestItemVO>. Because the cast is
	 * unchecked, element types are not verified here; a wrong element type would fail only when an
	 * element is read.
	 */
	public List<PreventiveActionRequestItemVO> uploadOrUpdatePARDoc(
			MiscDocAgent agent) throws InvokeException {
		try {
			return (List<PreventiveActionRequestItemVO>) new FTPPARDocUploadExecuter(
					agent, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Catches Exception rather than only BizException, so runtime errors, including a
	 * ClassCastException from the BB2File cast, also come out as InvokeException.
	 * downloadPartCertificateFile below lets such errors pass.
	 */
	public BB2File downloadPARDoc(MiscDocAgent agent) throws InvokeException {
		try {
			return (BB2File) new FTPPARDocDownloadExecuter(agent,
					getBB2Account()).execute();
		} catch (Exception e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Uses the same broad catch as downloadPARDoc. Returns the item list the delete executer hands
	 * back, under the same unchecked cast as uploadOrUpdatePARDoc.
	 */
	public List<PreventiveActionRequestItemVO> deletePARDoc(MiscDocAgent agent)
			throws InvokeException {
		try {
			return (List<PreventiveActionRequestItemVO>) new FTPPARDocDeleteExecuter(
					agent, getBB2Account()).execute();
		} catch (Exception e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Pages through every PAR. getAllPARsCount gives the matching total.
	 */
	public Collection findAllPars(int firstIndex, int maxLength)
			throws InvokeException {
		try {
			return new PARDao(getBB2Account()).findAllPars(firstIndex,
					maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Takes no filter, matching findAllPars.
	 */
	public int getAllPARsCount() throws InvokeException {
		try {
			return new PARDao(getBB2Account()).getAllPARsCount();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Looks up a single PAR by its string key through PARDao.findPARByPk.
	 */
	public PreventiveActionRequestVO findPARByPk(String pk)
			throws InvokeException {
		try {
			return new PARDao(getBB2Account()).findPARByPk(pk);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Forwards parNumber to PARDao.findPARsByQp. getPARsCountByParNumber uses the matching
	 * getPARsCountByQp, so pass both the same value.
	 */
	public Collection findPARsByParNumber(String parNumber, int firstIndex,
			int maxLength) throws InvokeException {
		try {
			return new PARDao(getBB2Account()).findPARsByQp(parNumber,
					firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Counts PARs through PARDao.getPARsCountByQp, the counterpart of the query used by
	 * findPARsByParNumber.
	 */
	public int getPARsCountByParNumber(String parcNumber) throws InvokeException {
		try {
			return new PARDao(getBB2Account()).getPARsCountByQp(parcNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Pages through open PARs. Which states count as open is decided in PARDao.findOpenPARs.
	 */
	public Collection findOpenPARs(int firstIndex, int maxLength)
			throws InvokeException {
		try {
			return new PARDao(getBB2Account())
					.findOpenPARs(firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Gives the total for findOpenPARs. It takes no filter.
	 */
	public int getOpenPARsCount() throws InvokeException {
		try {
			return new PARDao(getBB2Account()).getOpenPARsCount();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * pn and pt are forwarded unchanged. getPARsCountByPn takes the same two values.
	 */
	public Collection findPARsByPn(String pn, String pt, int firstIndex,
			int maxLength) throws InvokeException {
		try {
			return new PARDao(getBB2Account()).findPARsByPn(pn, pt, firstIndex,
					maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Gives the count partner of findPARsByPn.
	 */
	public int getPARsCountByPn(String pn, String pt) throws InvokeException {
		try {
			return new PARDao(getBB2Account()).getPARsCountByPn(pn, pt);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Forwards pn, pt, cc and the document date range to PARDao.findPARsBy, followed by the paging
	 * pair. Either date may be null if the DAO allows an open-ended range.
	 */
	public Collection findPARsByDate(String pn, String pt, String cc,
			Date beginDocDate, Date endDocDate, int firstIndex, int maxLength)
			throws InvokeException {
		try {
			return new PARDao(getBB2Account()).findPARsBy(pn, pt, cc,
					beginDocDate, endDocDate, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Delegates to PARDao.getOpenPARsCountBy with the same five filters, in the same order, that
	 * findPARsByDate passes to findPARsBy.
	 */
	public int getOpenPARsCountByDate(String pn, String pt, String cc,
			Date beginDocDate, Date endDocDate) throws InvokeException {
		try {
			return new PARDao(getBB2Account()).getOpenPARsCountBy(pn, pt, cc,
					beginDocDate, endDocDate);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Returns all items of one PAR with no paging, so the whole item set is loaded in one call.
	 */
	public Collection findPARItemsByPAR(String parNumber)
			throws InvokeException {
		try {
			return new PARDao(getBB2Account()).findPARItemsByPAR(parNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Returns a count of the PAR's items as an int, not the items themselves, despite sharing its
	 * naming pattern with findPARItemsByPAR.
	 */
	public int getPARItemsByPAR(String parNumber) throws InvokeException {
		try {
			return new PARDao(getBB2Account()).getPARItemsByPAR(parNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Pages through PARs the DAO treats as due. getDuePARsCount gives the matching total.
	 */
	public Collection findDuePARs(int firstIndex, int maxLength)
			throws InvokeException {
		try {
			return new PARDao(getBB2Account()).findDuePARs(firstIndex,
					maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Gives the total for findDuePARs. It takes no filter.
	 */
	public int getDuePARsCount() throws InvokeException {
		try {
			return new PARDao(getBB2Account()).getDuePARsCount();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	// ///////////////////////////////////end of par
	// methods//////////////////////////////////////////
	public CertificateDescriptionVO addCertificateDescription(
			CertificateDescriptionVO vo) throws InvokeException {
		// Certificate descriptions are added, updated and deleted through executers, while every
		// certificate lookup below reads QualityCertificateDao directly.
		try {
			return (CertificateDescriptionVO) new AddCertificateDescriptionExecuter(
					vo, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The executer's result is cast to CertificateDescriptionVO and returned to the caller.
	 */
	public CertificateDescriptionVO updateCertificateDescription(
			CertificateDescriptionVO vo) throws InvokeException {
		try {
			return (CertificateDescriptionVO) new UpdateCertificateDescriptionExecuter(
					vo, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Deletion also runs through an executer, unlike deletePAR and deleteCar. Any result from
	 * execute() is discarded.
	 */
	public void deleteCertificateDescription(CertificateDescriptionVO vo)
			throws InvokeException {
		try {
			new DeleteCertificateDescriptionExecuter(vo, getBB2Account())
					.execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	// ///////////////////////////////////////////////////////////////////////////////////////////////////////

	public int getAllCertificateDescsCount() throws InvokeException {
		// Gives the total matching findCertificateDescs.
		try {
			return new QualityCertificateDao(getBB2Account())
					.getAllCertificateDescsCount();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Takes an int key, unlike the string keys of CAR and PAR lookups, and delegates to
	 * QualityCertificateDao.getCertificateDescByPk.
	 */
	public CertificateDescriptionVO findCertificateDescByPk(int pk)
			throws InvokeException {
		try {
			return new QualityCertificateDao(getBB2Account())
					.getCertificateDescByPk(pk);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Paged listing of descriptions. findAllCertificateDescs returns the same kind of data without
	 * paging.
	 */
	public Collection findCertificateDescs(int firstIndex, int maxLength)
			throws InvokeException {
		try {
			return new QualityCertificateDao(getBB2Account())
					.findCertificateDescs(firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Takes no paging arguments, so every description is returned in one collection.
	 */
	public Collection findAllCertificateDescs() throws InvokeException {
		try {
			return new QualityCertificateDao(getBB2Account())
					.findAllCertificateDescs();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Filters on certificate number, comment and description together, plus paging. The result is
	 * typed as Collection<PartCertificateVO>, unlike the raw collections of the other certificate
	 * finders.
	 */
	public Collection<PartCertificateVO> findPartCertificateByCertificateNumber(
			String partCertificateNumber, String comment,
			String partCertificateDesc, int firstIndex, int maxLength)
			throws InvokeException {
		try {
			return new QualityCertificateDao(getBB2Account())
					.findPartCertificateByCertificateNumber(
							partCertificateNumber, comment,
							partCertificateDesc, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Takes the same three filters as findPartCertificateByCertificateNumber, in the same order,
	 * without paging.
	 */
	public int getPartCertificateByCertificateNumberCount(
			String partCertificateNumber, String comment,
			String partCertificateDesc) throws InvokeException {
		try {
			return new QualityCertificateDao(getBB2Account())
					.getPartCertificateByCertificateNumberCount(
							partCertificateNumber, comment, partCertificateDesc);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Returns whatever existence test QualityCertificateDao.isCertificateNumberExist performs for
	 * the given number.
	 */
	public boolean isCertificateNumberExist(String certificateNumber)
			throws InvokeException {
		try {
			return new QualityCertificateDao(getBB2Account())
					.isCertificateNumberExist(certificateNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Delegates to QualityCertificateDao.findAllCertificates, not to a method named after part
	 * certificates. getAllPartCertificatesCount gives its total.
	 */
	public Collection findAllPartCertificates(int firstIndex, int maxLength)
			throws InvokeException {
		try {
			return new QualityCertificateDao(getBB2Account())
					.findAllCertificates(firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Gives the total for findAllPartCertificates.
	 */
	public int getAllPartCertificatesCount() throws InvokeException {
		try {
			return new QualityCertificateDao(getBB2Account())
					.getAllPartCertificatesCount();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Looks a certificate up by its int key. getPartCertificateByCertificateNumber below looks it
	 * up by number string instead.
	 */
	public PartCertificateVO findPartCertificateByPk(int pk) throws InvokeException {
		try {
			return new QualityCertificateDao(getBB2Account())
					.findPartCertificateByPk(pk);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Uses the certificate number string as the key rather than the int primary key.
	 */
	public PartCertificateVO getPartCertificateByCertificateNumber(String cnNumber)
			throws InvokeException {
		try {
			return new QualityCertificateDao(getBB2Account())
					.getPartCertificateByCertificateNumber(cnNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Each of the by-cn, by-desc, by-rn, by-pn, by-wo, by-po and by-ref finders below has a count
	 * partner with the same filter. Keep each pair's arguments equal so totals and pages match.
	 */
	public Collection findPartCertificatesByCn(String cn, int firstIndex,
			int maxLength) throws InvokeException {
		try {
			return new QualityCertificateDao(getBB2Account())
					.findPartCertificatesByCn(cn, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Gives the total for findPartCertificatesByCn.
	 */
	public int getPartCertificatesCountByCn(String cn) throws InvokeException {
		try {
			return new QualityCertificateDao(getBB2Account())
					.getPartCertificatesCountByCn(cn);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The description filter is forwarded unchanged to QualityCertificateDao.
	 */
	public Collection findPartCertificatesByCertificateDesc(String desc,
			int firstIndex, int maxLength) throws InvokeException {
		try {
			return new QualityCertificateDao(getBB2Account())
					.findPartCertificatesByCertificateDesc(desc, firstIndex,
							maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Gives the total for findPartCertificatesByCertificateDesc.
	 */
	public int getPartCertificatesCountByCertificateDesc(String desc)
			throws InvokeException {
		try {
			return new QualityCertificateDao(getBB2Account())
					.getPartCertificatesCountByCertificateDesc(desc);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Filters on rn; the value is passed through without checks.
	 */
	public Collection findPartCertificatesByRn(String rn, int firstIndex,
			int maxLength) throws InvokeException {
		try {
			return new QualityCertificateDao(getBB2Account())
					.findPartCertificatesByRn(rn, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getPartCertificatesCountByRn(String rn) throws InvokeException {
		try {
			return new QualityCertificateDao(getBB2Account())
					.getPartCertificatesCountByRn(rn);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Takes both a part number pattern and a part type. Passing only one of them relies on how the
	 * DAO treats the other.
	 */
	public Collection findPartCertificatesByPn(String partNumberRegex,
			String partType, int firstIndex, int maxLength)
			throws InvokeException {
		try {
			return new QualityCertificateDao(getBB2Account())
					.findPartCertificatesByPn(partNumberRegex, partType,
							firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getPartCertificatesCountByPn(String partNumberRegex,
			String partType) throws InvokeException {
		try {
			return new QualityCertificateDao(getBB2Account())
					.getPartCertificatesCountByPn(partNumberRegex, partType);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Filters certificates by the wo value, forwarding it with the paging pair.
	 */
	public Collection findPartCertificatesByWo(String wo, int firstIndex,
			int maxLength) throws InvokeException {
		try {
			return new QualityCertificateDao(getBB2Account())
					.findPartCertificatesByWo(wo, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getPartCertificatesCountByWo(String wo) throws InvokeException {
		try {
			return new QualityCertificateDao(getBB2Account())
					.getPartCertificatesCountByWo(wo);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Filters certificates by the po value, forwarding it with the paging pair.
	 */
	public Collection findPartCertificatesByPo(String po, int firstIndex,
			int maxLength) throws InvokeException {
		try {
			return new QualityCertificateDao(getBB2Account())
					.findPartCertificatesByPo(po, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getPartCertificatesCountByPo(String po) throws InvokeException {
		try {
			return new QualityCertificateDao(getBB2Account())
					.getPartCertificatesCountByPo(po);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Filters certificates by the ref value, forwarding it with the paging pair.
	 */
	public Collection findPartCertificatesByRef(String ref, int firstIndex,
			int maxLength) throws InvokeException {
		try {
			return new QualityCertificateDao(getBB2Account())
					.findPartCertificatesByRef(ref, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getPartCertificatesCountByRef(String ref) throws InvokeException {
		try {
			return new QualityCertificateDao(getBB2Account())
					.getPartCertificatesCountByRef(ref);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Deletion is delegated entirely to FTPCertificateDeleteExecuter, and its result is discarded.
	 * Callers learn of failure only through InvokeException.
	 */
	public void deletePartCertificate(MiscDocAgent agent)
			throws InvokeException {
		try {
			new FTPCertificateDeleteExecuter(agent, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The upload executer's result is cast to PartCertificateVO, the certificate record tied to
	 * the uploaded file.
	 */
	public PartCertificateVO uploadPartCertificate(MiscDocAgent agent)
			throws InvokeException {
		try {
			return (PartCertificateVO) new FTPCertificateUploadExecuter(agent,
					getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public BB2File downloadPartCertificateFile(MiscDocAgent agent)
			throws InvokeException {

		// Catches only BizException. A ClassCastException from the BB2File cast, or any other
		// runtime error, leaves unwrapped, unlike downloadPARDoc.
		try {
			return (BB2File) new FTPCertificateDownloadExecuter(agent,
					getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	// ///////////////////////////////Non Conformance Code
	// section////////////////////////////////////////////////////////////////////////

	public NonConformanceCodeVO addNCC(NonConformanceCodeVO vo)
			throws InvokeException {
		// Nonconformance codes are added, updated and deleted only through executers. Their
		// lookups go to NonConformanceDao.
		try {
			return (NonConformanceCodeVO) new AddNonConformanceCodeExecuter(vo,
					getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}
	
	/**
	 * The executer's result is cast back to NonConformanceCodeVO and returned.
	 */
	public NonConformanceCodeVO updateNCC(NonConformanceCodeVO vo)
			throws InvokeException {
		try {
			return (NonConformanceCodeVO) new UpdateNonConformanceCodeExecuter(vo,
					getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Delegates to DeleteConConformanceCodeExecuter, and any result it returns is ignored.
	 */
	public void deleteNCC(NonConformanceCodeVO vo) throws InvokeException {
		try {
			new DeleteConConformanceCodeExecuter(vo, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Passes the NCR number and document reference to NonConformanceDao.setNCRReferenceDocOne.
	 * setNCRReferenceDocTwo below is the same call aimed at its second variant.
	 */
	public void setNCRReferenceDocOne(String number, String referenceDoc)
			throws InvokeException {
		try {
			new NonConformanceDao(getBB2Account()).setNCRReferenceDocOne(
					number, referenceDoc);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public void setNCRReferenceDocTwo(String number, String referenceDoc)
			throws InvokeException {
		try {
			new NonConformanceDao(getBB2Account()).setNCRReferenceDocTwo(
					number, referenceDoc);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Takes only the reference document and no NCR number, so the records the DAO clears are
	 * selected by that document value alone.
	 */
	public void clearNCRReferenceDocOne(String referenceDoc)
			throws InvokeException {
		try {
			new NonConformanceDao(getBB2Account())
					.clearNCRReferenceDocOne(referenceDoc);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Like clearNCRReferenceDocOne, it is keyed only by the document value.
	 */
	public void clearNCRReferenceDocTwo(String referenceDoc)
			throws InvokeException {
		try {
			new NonConformanceDao(getBB2Account())
					.clearNCRReferenceDocTwo(referenceDoc);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Gives a paged list of codes. getAllNCCsCount gives the total with no filter.
	 */
	public Collection<NonConformanceCodeVO> findAllNCCs(int firstIndex,
			int maxLength) throws InvokeException {
		try {
			return new NonConformanceDao(getBB2Account()).findAllNCCs(
					firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getAllNCCsCount() throws InvokeException {
		try {
			return new NonConformanceDao(getBB2Account()).getAllNCCsCount();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Delegates to NonConformanceDao.getNccById, using the code string as the key.
	 */
	public NonConformanceCodeVO findNccById(String code)
			throws InvokeException {
		try {
			return new NonConformanceDao(getBB2Account()).getNccById(code);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<NCQRejectResult> findNCQsByNCCode(String nCCode,
			Date dateFrom, Date dateTo, int firstIndex, int maxLength)
			throws InvokeException {

		// The single-code overload delegates to NonConformanceDao.findNCQsByNCCode with the date
		// range and paging.
		try {
			return new NonConformanceDao(getBB2Account()).findNCQsByNCCode(nCCode,dateFrom, dateTo,
					firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<NCQRejectResult> findNCQsByNCCode(
			String[] nCCodeCollection, Date dateFrom, Date dateTo,
			int firstIndex, int maxLength) throws InvokeException {

		// The array overload calls a different DAO method, findRejectQtyByNCCode, so its results
		// may be built differently from the single-code form. No count method for the array form
		// is offered here.
		try {
			return new NonConformanceDao(getBB2Account())
					.findRejectQtyByNCCode(nCCodeCollection, dateFrom, dateTo,
							firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getNCQsByNCCodeCount(String nCCode, Date dateFrom, Date dateTo)
			throws InvokeException {

		// Counts only for a single code and date range, matching the single-code finder above.
		try {
			return new NonConformanceDao(getBB2Account()).getNCQsByNCCodeCount(
					nCCode, dateFrom, dateTo);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	// //////////////////////////////////////End of Non Conformance Code Section
	// ////////////////////////////

	// ////////////////////////////////NCR-Nonconformance report
	// section////////////////////////////////////////////////////////////////

	public String addNCR(NonConformanceReportVO ncr) throws InvokeException {
		try {

			// The executer returns an Object that is cast to String before being handed back to
			// the caller.
			return (String) new AddNonconformanceReportExecuter(ncr,
					getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public String addNCR(NonConformanceReportVO ncr, HashSet<Integer> pictures)
			throws InvokeException {
		try {

			// This overload also passes a set of Integer picture ids to the executer. Because it
			// is a HashSet, duplicate ids collapse before the call.
			return (String) new AddNonconformanceReportExecuter(ncr, pictures,
					getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public NonConformanceReportVO updateNCR(NonConformanceReportVO ncr,
			HashSet<PuttoInQAAgent> putToInQAAgentSet,
			HashSet<PullFromWorkOrderPartDetailAgent> pullFromWorkOrderPartDetailAgentSet,
			HashSet<RebackInQAAgent> reBackInQAAgentSet) throws InvokeException {
		// The NCR and all three agent sets are handed to one executer, so every change they
		// describe happens within a single execute(). The executer's result is cast back to
		// NonConformanceReportVO.
		try {
			return (NonConformanceReportVO) new UpdateNonConformanceReportExecuter(
					ncr, putToInQAAgentSet, pullFromWorkOrderPartDetailAgentSet,
					reBackInQAAgentSet, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public void deleteNCR(NonConformanceReportVO ncr) throws InvokeException {
		try {
			// Deletion bypasses any executer and calls NonConformanceDao.deleteNCR with the whole
			// VO.
			new NonConformanceDao(getBB2Account()).deleteNCR(ncr);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Answers through NonConformanceDao.isNCRExist for the given number.
	 */
	public boolean isNCRExist(String ncrNumber) throws InvokeException {
		try {
			return new NonConformanceDao(getBB2Account()).isNCRExist(ncrNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Unfiltered paged listing of NCRs, with getAllNCRsCount as its total.
	 */
	public Collection findAllNCRs(int firstIndex, int maxLength)
			throws InvokeException {
		try {
			return new NonConformanceDao(getBB2Account()).findAllNCRs(
					firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getAllNCRsCount() throws InvokeException {
		try {
			return new NonConformanceDao(getBB2Account()).getAllNCRsCount();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Looks up one NCR by its number through NonConformanceDao.findNcrById.
	 */
	public NonConformanceReportVO findNcrById(String ncrNumber)
			throws InvokeException {
		try {
			return new NonConformanceDao(getBB2Account())
					.findNcrById(ncrNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Paged list of NCRs the DAO treats as due. getDueNCRsCount gives the total.
	 */
	public Collection findDueNCRs(int firstIndex, int maxLength)
			throws InvokeException {
		try {
			return new NonConformanceDao(getBB2Account()).findDueNCRs(
					firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getDueNCRsCount() throws InvokeException {
		try {
			return new NonConformanceDao(getBB2Account()).getDueNCRsCount();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * 
	 * (non-Javadoc)
	 * 
	 * @see bb.common.box.QualityBox#findNCRsToCreateScrapGlByDate(java.lang.String,
	 *      java.lang.String, java.util.Date, java.util.Date,
	 *      java.lang.String, int, int)
	 */
	public Collection<NcrNeedToScrapListResult> findNCRsToCreateScrapGlByDate(
			String pnLike, String cId, Date fromDate, Date toDate,
			String responsibilityString, int firstIndex, int maxLength)
			throws InvokeException {
		// Passes five filters and the paging pair to NonConformanceDao. responsibilityString is
		// forwarded as one string; any parsing of it happens in the DAO.
		try {
			return new NonConformanceDao(getBB2Account())
					.findNCRsToCreateScrapGlByDate(pnLike, cId, fromDate,
							toDate, responsibilityString, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getNCRsToCreateScrapGlByDateCount(String pnLike, String cId,
			Date fromDate, Date toDate, String responsibilityString)
			throws InvokeException {
		// Takes the same five filters as findNCRsToCreateScrapGlByDate, in the same order, without
		// paging.
		try {
			return new NonConformanceDao(getBB2Account())
					.getNCRsToCreateScrapGlByDateCount(pnLike, cId, fromDate,
							toDate, responsibilityString);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Pages through open NCRs. getOpenNCRsCount gives the matching total.
	 */
	public Collection<NonConformanceReportVO> findOpenNCRs(int firstIndex,
			int maxLength) throws InvokeException {
		try {
			return new NonConformanceDao(getBB2Account()).findOpenNCRs(
					firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getOpenNCRsCount() throws InvokeException {
		try {
			return new NonConformanceDao(getBB2Account()).getOpenNCRsCount();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<NonConformanceReportVO> findNCRsByPart(PartPK pk,
			int firstIndex, int maxLength) throws InvokeException {
		// Passes the whole PartPK to NonConformanceDao.findNCRsByPartNumber, so every key field in
		// the PK reaches the query.
		try {
			return new NonConformanceDao(getBB2Account()).findNCRsByPartNumber(
					pk, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getNCRSCountByPart(PartPK partPK) throws InvokeException {
		// Gives the count partner of findNCRsByPart, through getNCRsCountByPartNumber.
		try {
			return new NonConformanceDao(getBB2Account())
					.getNCRsCountByPartNumber(partPK);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<NonConformanceReportVO> findOpenNCRsByPartPK(PartPK pk,
			int firstIndex, int maxLength) throws InvokeException {
		try {
			// Works like findNCRsByPart but is limited to open NCRs. getOpenNCRsCountByPartPK
			// gives the matching total.
			return new NonConformanceDao(getBB2Account()).findOpenNCRsByPartPK(
					pk, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getOpenNCRsCountByPartPK(PartPK partPK) throws InvokeException {
		try {
			return new NonConformanceDao(getBB2Account())
					.getOpenNCRsCountByPartPK(partPK);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<NonConformanceReportVO> findNCRsByNcrNumber(
			String ncrNumberRegexp, int firstIndex, int maxLength)
			throws InvokeException {
		try {
			// The pattern is forwarded unchanged. getNCRsCountByNcrNumber takes the same value to
			// produce the total.
			return new NonConformanceDao(getBB2Account()).findNCRsByNcrNumber(
					ncrNumberRegexp, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}

	}

	public int getNCRsCountByNcrNumber(String ncrNumberRegexp)
			throws InvokeException {
		try {
			return new NonConformanceDao(getBB2Account())
					.getNCRsCountByNcrNumber(ncrNumberRegexp);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<NcrReportListResult> findNCRsByDate(String pn,
			String pf, String cId, String ncCode, String purchaseOrder,
			String workOrder, String soNumber, String rtvNumber, String ncrDate,
			Date fromDate, Date toDate, String code, String enterBy,
			String responsibility, String problemDesc,
			String problemDis, String privateNotes, String buyer,
			String approvalType, String approvedType, String approval,
			int firstIndex, int maxLength) throws InvokeException {
		try {

			// Passes 21 filters and the paging pair to the DAO by position. Almost all are
			// Strings, so swapping two still compiles; the order has to match
			// NonConformanceDao.findNCRsByDate exactly.
			return new NonConformanceDao(getBB2Account()).findNCRsByDate(pn,
					pf, cId, ncCode, purchaseOrder, workOrder, soNumber,
					rtvNumber, ncrDate, fromDate, toDate, code, enterBy,
					responsibility, problemDesc, problemDis,
					privateNotes, buyer, approvalType, approvedType, approval,
					firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getNCRsCountByDate(String pn, String pf, String cId,
			String ncCode, String purchaseOrder, String workOrder,
			String soNumber, String rtvNumber, String ncrDate, Date fromDate,
			Date toDate, String code, String enterBy, String responsibility,
			String problemDesc, String problemDis,
			String privateNotes, String buyer, String approvalType,
			String approvedType, String approval) throws InvokeException {
		try {
			// Takes the same 21 filters, in the same order, as findNCRsByDate, minus paging. Any
			// change to one list has to be made in the other.
			return new NonConformanceDao(getBB2Account()).getNcrsByDateCount(
					pn, pf, cId, ncCode, purchaseOrder, workOrder, soNumber,
					rtvNumber, ncrDate, fromDate, toDate, code, enterBy,
					responsibility, problemDesc, problemDis,
					privateNotes, buyer, approvalType, approvedType, approval);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}
	
	
	 public Collection<NcrReportListResult> findNCRListByNCCode(String nCCode,
				Date dateFrom, Date dateTo, int firstIndex, int maxLength)throws InvokeException{
		 try {
				// Calls the longer findNCRsByDate overload with only nCCode, dateFrom and dateTo
				// set, every other filter null, then paging, then the flags true, false, false.
				return new NonConformanceDao(getBB2Account()).findNCRsByDate(null, null, null, nCCode,null, null, null, null,
						null, dateFrom, dateTo, null, null, null, null, null, null,  null,null, null,null,
						firstIndex, maxLength,true,false,false);
			} catch (DBAccessException e) {
				throw new InvokeException(e);
			}
	 } 
	 public int getNCRListByNCCodeCount(String nCCode,
				Date dateFrom, Date dateTo)throws InvokeException{
		 try {
				// Calls the boolean-taking getNcrsByDateCount overload. Here the flags true,
				// false, false come after the seventeenth argument and are followed by four nulls,
				// so their position differs from the finder call above. Keep the two aligned by
				// meaning, not by position.
				return new NonConformanceDao(getBB2Account()).getNcrsByDateCount(null, null, null, nCCode,null, null, null, null,
						null, dateFrom, dateTo, null, null, null, null, null, null, true,false,false,null,null,null,null);
			} catch (DBAccessException e) {	
				throw new InvokeException(e);
		 }
	 }

	/* (non-Javadoc)
	 * @see bb.common.box.QualityBox#findAllCanClosedNcrs(java.lang.String, java.lang.String, java.lang.String, java.util.Date, java.util.Date, boolean, boolean, int, int)
	 */
	public Collection<NcrReportListResult> findAllCanClosedNcrs(String pn,
			String pf, String dateType, Date fromDate, Date toDate,
			boolean isListNotZero, boolean isListEquals, int firstIndex,
			int maxLength) throws InvokeException {
		try {
			// dateType and the two boolean switches are passed through unchanged.
			// getAllCanClosedNcrsCount must receive the same values.
			return new NonConformanceDao(getBB2Account()).findAllCanClosedNcrs(pn, pf,
					dateType, fromDate, toDate, isListNotZero,
					isListEquals, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/* (non-Javadoc)
	 * @see bb.common.box.QualityBox#getAllCanClosedNcrsCount(java.lang.String, java.lang.String, java.lang.String, java.util.Date, java.util.Date, boolean, boolean)
	 */
	public int getAllCanClosedNcrsCount(String pn, String pf, String dateType,
			Date fromDate, Date toDate, boolean isListNotZero,
			boolean isListEquals) throws InvokeException {
		try {
			// Gives the count partner of findAllCanClosedNcrs, with the same seven filters in the
			// same order.
			return new NonConformanceDao(getBB2Account()).getAllCanClosedNcrsCount(pn, pf,
					dateType, fromDate, toDate,isListNotZero, isListEquals);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/* (non-Javadoc)
	 * @see bb.common.box.QualityBox#batchCloseNcrs(java.util.List)
	 */
	public void batchCloseNcrs(List<String> ncrNumberList) throws InvokeException {
		try {
			// The whole list goes to one BatchCloseNcrsExecuter run, so all closings happen inside
			// a single execute(). No result is returned.
			new BatchCloseNcrsExecuter(ncrNumberList,getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
		
	}
	
	// ///////end of NCR
	public String makeNcrScrapGl(NcrScrapAgent ncrScrapAgent)
			throws InvokeException {
		try {
			// Runs the scrap posting through MakeNcrScrapGlExecuter and returns the String it
			// produces, cast from Object.
			return (String) new MakeNcrScrapGlExecuter(ncrScrapAgent,
					getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	// ///////////////////////////////////////NCR Picture
	// Section////////////////////////////////////////////////////

	public Collection<GeneralLedgerVO> getTransactionByNCRNumber(String ncrNumber) throws InvokeException {
		try {
			// Reads general-ledger rows from AccountGLDao rather than NonConformanceDao, matching
			// them on the NCR number.
			return new AccountGLDao(getBB2Account()).getTransactionByNCRNumber(ncrNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
		
	}

	/**
	 * The annotation silences the unchecked cast of the executer result to
	 * Collection<NCRPictureVO>. Element types are not verified at this point.
	 */
	@SuppressWarnings("unchecked")
	public Collection<NCRPictureVO> uploadOrUpdateNCRPicture(MiscDocAgent agent)
			throws InvokeException {
		try {
			return (Collection<NCRPictureVO>) new FTPNCRPictureUploadExecuter(
					agent, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}

	}

	/**
	 * This overload deletes through FTPNCRPictureDeleteExecuter. The Long overload further down
	 * goes only to NonConformanceDao, so the two remove different things.
	 */
	@SuppressWarnings("unchecked")
	public Collection<NCRPictureVO> deleteNCRPicture(MiscDocAgent agent)
			throws InvokeException {
		try {
			return (Collection<NCRPictureVO>) new FTPNCRPictureDeleteExecuter(
					agent, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}

	}

	public BB2File downLoadNCRPicture(MiscDocAgent agent) throws InvokeException {

		try {
			// Catches only BizException, so a failed BB2File cast is not rewrapped.
			return (BB2File) new FTPNCRPictureDownloadExecuter(agent,
					getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	// ///////////////////////End of NCR Picture
	// Section////////////////////////////////////////////////

	public void addNCRPicture(NCRPictureVO ncrPictureVO)
			throws InvokeException {
		// Adds picture records directly through the DAO. Uploading through the FTP executer is
		// done by uploadOrUpdateNCRPicture above.
		try {
			new NonConformanceDao(getBB2Account()).addNCRPicture(ncrPictureVO);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}

	}

	/**
	 * Updates the picture record directly through NonConformanceDao.
	 */
	public void updateNCRPicture(NCRPictureVO ncrPictureVO)
			throws InvokeException {
		try {
			new NonConformanceDao(getBB2Account())
					.updateNCRPicture(ncrPictureVO);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}

	}

	/**
	 * Removes a picture by id through NonConformanceDao alone, with no FTP executer involved.
	 */
	public void deleteNCRPicture(Long pictureId) throws InvokeException {
		try {
			new NonConformanceDao(getBB2Account()).deleteNCRPicture(pictureId);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Reads one picture record by its Long id.
	 */
	public NCRPictureVO getNCRPicture(Long pictureId) throws InvokeException {
		try {
			return new NonConformanceDao(getBB2Account())
					.getNCRPicture(pictureId);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Returns a raw List from the DAO for one NCR number, so callers must cast its elements
	 * themselves.
	 */
	public List getNCRPictureListResults(String ncrNumber)
			throws InvokeException {
		try {
			return new NonConformanceDao(getBB2Account())
					.getNCRPictureListResults(ncrNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	// //////////////////////Serial Number Section to link with the
	// Certificate///////////////
	public SerialNumberPK addSerialNumber(PartCertificateVO partCertificateVo)
			throws InvokeException {
		// Builds a serial number from a certificate VO through AddSerialNumberExecuter and returns
		// the resulting SerialNumberPK.
		try {
			return (SerialNumberPK) new AddSerialNumberExecuter(
					partCertificateVo, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}
	
	public SerialNumberPK addSerialNumber(PartCertificateVO partCertificateVo,String originalCertificateNumber)
	throws InvokeException {
		try {
			// This overload also hands originalCertificateNumber to the executer; otherwise it
			// follows the same path as the single-argument form.
			return (SerialNumberPK) new AddSerialNumberExecuter(
					partCertificateVo,originalCertificateNumber, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public void deleteSerialNumber(String serialNumber) throws InvokeException {
		try {
			// Deletion goes straight to SerialNumberDao, keyed by the serial number string rather
			// than by SerialNumberPK.
			new SerialNumberDao(getBB2Account())
					.deleteSerialNumber(serialNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public SerialNumberVO updateSerialNumber(SerialNumberVO serialNumberVO)
			throws InvokeException {
		try {
			// Updates run through UpdateSerialNumberExecuter, which returns the resulting VO.
			return (SerialNumberVO) new UpdateSerialNumberExecuter(
					serialNumberVO, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public boolean isSerialNumberExist(String serialNumber)
			throws InvokeException {
		try {
			// Returns the result of SerialNumberDao.isSerialNumberExist for the string.
			return new SerialNumberDao(getBB2Account())
					.isSerialNumberExist(serialNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}

	}

	public int getAllSerialNumberCount() throws InvokeException {
		try {
			return new SerialNumberDao(getBB2Account())
					.getAllSerialNumberCount();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public SerialNumberVO findSerialNumberByPk(SerialNumberPK serialNumberPK)
			throws InvokeException {
		try {
			// Lookup takes the full SerialNumberPK, unlike deleteSerialNumber and
			// isSerialNumberExist, which take a plain string.
			return new SerialNumberDao(getBB2Account())
					.findSerialNumberByPk(serialNumberPK);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection findAllSerialNumbers(int firstIndex, int maxLength)
			throws InvokeException {

		try {
			// Unfiltered paged listing of serial numbers. getAllSerialNumberCount gives the total.
			return new SerialNumberDao(getBB2Account()).findAllSerialNumbers(
					firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection findSerialNumbersBySerialNumber(String serialNumberLike,
			String partNumber, String partType, String workerOrderNumber,
			String purchaseOrderNumber, String salesOrderNumber,
			String referenceNumber, int firstIndex, int maxLength)
			throws InvokeException {
		try {
			// Delegates to SerialNumberDao.findSerialNumbersBySerianNumber with seven filters and
			// paging. Its count partner takes the same seven filters in the same order.
			return new SerialNumberDao(getBB2Account())
					.findSerialNumbersBySerianNumber(serialNumberLike,
							partNumber, partType, workerOrderNumber,
							purchaseOrderNumber, salesOrderNumber,
							referenceNumber, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getSerialNumbersCountBySerialNumber(String serialNumberLike,
			String partNumber, String partType, String workerOrderNumber,
			String purchaseOrderNumber, String salesOrderNumber,
			String referenceNumber) throws InvokeException {
		try {
			// Takes the same seven filters, in the same order, as findSerialNumbersBySerialNumber,
			// without paging.
			return new SerialNumberDao(getBB2Account())
					.getSerialNumbersCountBySerialNumber(serialNumberLike,
							partNumber, partType, workerOrderNumber,
							purchaseOrderNumber, salesOrderNumber,
							referenceNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}

	}

	public SerialNumberResult getSerialNumberResult(SerialNumberPK serialNumberPK)
			throws InvokeException {
		try {
			// Returns a SerialNumberResult, a different shape from the SerialNumberVO that
			// findSerialNumberByPk returns for the same key.
			return new SerialNumberDao(getBB2Account())
					.getSerialNumberResult(serialNumberPK);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public String getBB2PartDescription(BB2Part bb2Part, String locale)
			throws InvokeException {
		try {
			// Reads the description through BB2CommonDao, passing the locale string unchanged.
			return new BB2CommonDao(getBB2Account()).getBB2PartDescription(
					bb2Part, locale);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection findSerialNumberByPn(String partNumberRegexp,
			String partFamily, int firstIndex, int maxLength)
			throws InvokeException {
		try {
			// Filters by part number pattern and part family. getSerialNumbersCountByPn gives the
			// matching total.
			return new SerialNumberDao(getBB2Account())
					.findSerialNumberByPn(partNumberRegexp, partFamily,
							firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getSerialNumbersCountByPn(String partNumberRegexp,
			String partFamily) throws InvokeException {
		try {
			return new SerialNumberDao(getBB2Account())
					.getSerialNumbersCountByPn(partNumberRegexp, partFamily);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}

	}

	// //////////////////End of the Serial Number Section for Certificate////////////////

	// ///////////////////Address Quality Documents Section Begin////////////////////////////////

	public Collection<AddressQualityDocumentsVO> uploadOrUpdateAddressQualityDocuments(
			MiscDocAgent agent) throws InvokeException {
		try {
			// Same unchecked collection cast as the NCR picture upload, here to
			// Collection<AddressQualityDocumentsVO>.
			return (Collection<AddressQualityDocumentsVO>) new FTPAddressQualityDocumentsUploadExecuter(
					agent, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<AddressQualityDocumentsVO> deleteAddressQualityDocuments(
			MiscDocAgent agent) throws InvokeException {
		try {
			// Returns the collection the delete executer hands back, cast without an element-type
			// check.
			return (Collection<AddressQualityDocumentsVO>) new FTPAddressQualityDocumentsDeleteExecuter(
					agent, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public byte[] downloadAddressQualityDocuments(MiscDocAgent agent)
			throws InvokeException {
		try {
			// Returns raw bytes, cast to byte[], where the PAR, certificate and NCR picture
			// downloads return a BB2File.
			return (byte[]) new FTPAddressQualityDocumentsDownloadExecuter(
					agent, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<AddressQualityDocumentsVO> findAddressQualityDocumentsByCategory(
			String category, String addressId) throws InvokeException,
			DBAccessException {
		// Has no try block, so a DBAccessException reaches the caller unwrapped. Callers must
		// handle it alongside InvokeException, which is declared but never thrown here.
		return new AddressQualityDocumentDao(getBB2Account())
				.findAddressQualityDocumentsByCategory(category, addressId);
	}

	public AddressQualityDocumentsVO addAddressQualityDocuments(
			AddressQualityDocumentsVO addressQualityDocumentsVO)
			throws InvokeException {
		try {
			// Writes through AddressQualityDocumentDao directly and returns the VO the DAO gives
			// back.
			return new AddressQualityDocumentDao(getBB2Account())
					.addAddressQualityDocuments(addressQualityDocumentsVO);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public AddressQualityDocumentsVO getAddressQualityDocumentInfo(
			Long qualityDocId) throws InvokeException {
		try {
			// Calls the same DAO method, getAddressQualityDocument, as getAddressQualityDocument
			// further down, so the two return the same data for the same id.
			return new AddressQualityDocumentDao(getBB2Account())
					.getAddressQualityDocument(qualityDocId);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public AddressQualityDocumentsVO updateAddressQualityDocuments(
			AddressQualityDocumentsVO addressQualityDocumentsVO)
			throws InvokeException {
		try {
			// Calls AddressQualityDocumentDao.updateAddressQualityDocuments.
			// updateAddressQualityDocumentsInfo below makes the identical call.
			return new AddressQualityDocumentDao(getBB2Account())
					.updateAddressQualityDocuments(addressQualityDocumentsVO);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public AddressQualityDocumentsVO updateAddressQualityDocumentsInfo(
			AddressQualityDocumentsVO addressQualityDocumentsVO)
			throws InvokeException {
		try {
			// Makes exactly the same DAO call as updateAddressQualityDocuments, so the two methods
			// behave alike.
			return new AddressQualityDocumentDao(getBB2Account())
					.updateAddressQualityDocuments(addressQualityDocumentsVO);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<AddressQualityDocumentsVO> findAddressQualityDocumentsInfo(
			String addressId, boolean likeMatch, int firstIndex, int maxLength)
			throws InvokeException {
		try {
			// likeMatch is passed through, switching how addressId is matched inside the DAO. Use
			// the same flag with getAccressQualityDocumentsCount.
			return new AddressQualityDocumentDao(getBB2Account())
					.findAddressQualityDocumentsInfo(addressId, likeMatch,
							firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getAccressQualityDocumentsCount(String addressId,
			boolean likeMatch) throws InvokeException {
		try {
			// Takes the same addressId and likeMatch as findAddressQualityDocumentsInfo, without
			// paging.
			return new AddressQualityDocumentDao(getBB2Account())
					.getAccressQualityDocumentsCount(addressId, likeMatch);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public void deleteAddressQualityDocuments(Long id) throws InvokeException {
		try {
			// Removes a document record by id through the DAO only. The FTP-side delete is done by
			// the MiscDocAgent overload above.
			new AddressQualityDocumentDao(getBB2Account())
					.deleteAddressQualityDocuments(id);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public AddressQualityDocumentsVO getAddressQualityDocument(Long id)
			throws InvokeException {
		try {
			return new AddressQualityDocumentDao(getBB2Account())
					.getAddressQualityDocument(id);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	// ////////////////////Address Quality Documents Section End//////////////////////////////

	// /////////////////////Quality Group Section Begin////////////////////////////////
	public QualityGroupVO addQualityGroup(QualityGroupVO qualityGroupVO)
			throws InvokeException {
		try {
			// All quality group operations go directly to QualityGroupDao, with no executer layer.
			return new QualityGroupDao(getBB2Account())
					.addQualityGroup(qualityGroupVO);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public void deleteQualityGroup(QualityGroupVO qualityGroupVO)
			throws InvokeException {
		try {
			// Deletes using the whole VO as passed, leaving the DAO to choose which fields
			// identify the group.
			new QualityGroupDao(getBB2Account())
					.deleteQualityGroup(qualityGroupVO);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public QualityGroupVO updateQualityGroup(QualityGroupVO qualityGroupVO)
			throws InvokeException {
		try {
			return new QualityGroupDao(getBB2Account())
					.updateQualityGroup(qualityGroupVO);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public QualityGroupVO findQualityGroupByPk(QualityGroupPK qualityGroupPK)
			throws InvokeException {
		try {
			return new QualityGroupDao(getBB2Account())
					.findQualityGroupByPk(qualityGroupPK);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getAllQualityGroupsCount() throws InvokeException {
		try {
			return new QualityGroupDao(getBB2Account())
					.getAllQualityGroupsCount();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List findAllQualityGroups(int firstIndex, int maxLength)
			throws InvokeException {
		try {
			// Returns a raw List page. getAllQualityGroupsCount gives the unfiltered total.
			return new QualityGroupDao(getBB2Account()).findAllQualityGroups(
					firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public boolean isQualityGroupExist(String userName, String groupId)
			throws InvokeException {
		try {
			// Existence is tested on the pair of userName and groupId together.
			return new QualityGroupDao(getBB2Account()).isQualityGroupExist(
					userName, groupId);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	// ///////////////////Quality Group Section End////////////////////////////////////
	public List<PartInQAVO> findAllPartInQAsToMakeNCR(String accountType,
			int firstIndex, int maxLength) throws InvokeException {
		try {
			// Delegates to WareHouseInventoryDao.findAllPartInQAsWithoutNCR, filtered by
			// accountType and paged.
			return new WareHouseInventoryDao(getBB2Account())
					.findAllPartInQAsWithoutNCR(accountType, firstIndex,
							maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getAllPartInQAsToMakeNCRCount(String accountType)
			throws InvokeException {
		try {
			// Gives the count partner, through getAllPartInQAsWithoutNCRCount, with the same
			// accountType.
			return new WareHouseInventoryDao(getBB2Account())
					.getAllPartInQAsWithoutNCRCount(accountType);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	// ////Inspection Conformance Report Begins////////////////////////////////

	public String addICR(InspectionConformanceReportVO icrVO)
			throws InvokeException {

		try {
			// Creates an inspection report through its executer and returns the resulting String,
			// cast from Object.
			return (String) new AddInspectionConformanceReportExecuter(icrVO,
					getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public InspectionConformanceReportVO findIcrById(String icrNumber)
			throws InvokeException {
		try {
			// Inspection report reads live in NonConformanceDao, not in a DAO of their own.
			return new NonConformanceDao(getBB2Account()).findIcrById(icrNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<IcrItemListResult> findIcrItemsByDate(String icrNumber,
			String cId, String partNumber, String inspector, String workOrder,
			String purchaseOrder, Date fromDate, Date toDate, String status,
			String icrDate, int firstIndex, int maxLength)
			throws InvokeException {
		try {
			// Passes ten filters and the paging pair by position. getIcrItemsCountByDate takes the
			// same ten filters, in the same order.
			return new NonConformanceDao(getBB2Account()).findIcrItemsByDate(
					icrNumber, cId, partNumber, inspector, workOrder,
					purchaseOrder, fromDate, toDate, status, icrDate,
					firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<IcrListResult> findIcrsById(String icrNumber,
			int firstIndex, int maxLength) throws InvokeException {
		try {
			// Pages reports matched on icrNumber. getIcrsCountById gives the total.
			return new NonConformanceDao(getBB2Account()).findIcrsById(
					icrNumber, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<IcrListResult> findOpenIcrs(String status,
			int firstIndex, int maxLength) throws InvokeException {
		try {
			// Although named for open reports, it forwards the status string the caller supplies.
			// getOpenIcrsCount takes the same value.
			return new NonConformanceDao(getBB2Account()).findOpenIcrs(status,
					firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getOpenIcrsCount(String status) throws InvokeException {
		try {
			return new NonConformanceDao(getBB2Account())
					.getOpenIcrsCount(status);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}

	}

	public Collection<IcrListResult> findIcrsByVendorId(String cid,
			int firstIndex, int maxLength) throws InvokeException {
		try {
			// Filters by vendor id cid. getIcrsCountByVendorId gives the matching total.
			return new NonConformanceDao(getBB2Account()).findIcrsByVendorId(
					cid, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}

	}

	public int getIcrItemsCountByDate(String icrNumber, String cId,
			String partNumber, String inspector, String workOrder,
			String purchaseOrder, Date fromDate, Date toDate, String status,
			String icrDate) throws InvokeException {
		try {
			// Gives the count partner of findIcrItemsByDate, with the same ten filters in the same
			// order.
			return new NonConformanceDao(getBB2Account())
					.getIcrItemsCountByDate(icrNumber, cId, partNumber,
							inspector, workOrder, purchaseOrder, fromDate,
							toDate, status, icrDate);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getIcrsCountById(String icrNumber) throws InvokeException {

		try {
			return new NonConformanceDao(getBB2Account())
					.getIcrsCountById(icrNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getIcrsCountByVendorId(String vendorId) throws InvokeException {

		try {
			return new NonConformanceDao(getBB2Account())
					.getIcrsCountByVendorId(vendorId);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public boolean isIcrExist(String icrNumber) throws InvokeException {

		try {
			return new NonConformanceDao(getBB2Account()).isIcrExist(icrNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public boolean isIcrFinishedInspection(String orderNumber,
			String orderType) throws InvokeException {

		try {
			// Delegates to isIcrFinishedInspectionByOrderNumber. orderType tells the DAO which
			// kind of order the number refers to.
			return new NonConformanceDao(getBB2Account())
					.isIcrFinishedInspectionByOrderNumber(orderNumber,
							orderType);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public PurchaseOrderVO getPurchaseOrderByPoNumberForIR(String poNumber)
			throws InvokeException {

		try {
			// Reads the purchase order through PurchaseOrderDao, so this bean returns order data
			// needed for inspection reports.
			return new PurchaseOrderDao(getBB2Account())
					.getPurchaseOrderByPoNumber(poNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public WorkOrderVO getWorkOrderByWoForIR(String wo) throws InvokeException {
		try {
			// Always passes true as the second argument of getWorkOrderHasWiByWo, so callers
			// cannot choose the other setting.
			return new WorkOrderDao(getBB2Account()).getWorkOrderHasWiByWo(wo,
					true);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public void updateICR(InspectionConformanceReportVO icrVO)
			throws InvokeException {
		try {
			// The report update runs through an executer, and any result it returns is discarded.
			new UpdateInspectionConformanceReportExecuter(icrVO,
					getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public void updateICRItem(InspectionConformanceReportItemVO icrItem)
			throws InvokeException {
		try {
			// Item-level updates use their own executer, separate from updateICR.
			new UpdateInspectionConformanceItemReportExecuter(icrItem,getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public InspectionConformanceReportItemVO findIcrItemByPk(
			InspectionConformanceReportItemPK itemPK) throws InvokeException {
		try {
			// Delegates to NonConformanceDao.findIcrItemById, keyed by the composite item PK.
			return new NonConformanceDao(getBB2Account())
					.findIcrItemById(itemPK);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public InspectionConformanceReportItemInfo getIcrItemInfoByPk(
			InspectionConformanceReportItemPK itemPK) throws InvokeException {
		try {
			// Returns an InspectionConformanceReportItemInfo rather than the item VO for the same
			// PK.
			return new NonConformanceDao(getBB2Account())
					.getIcrItemInfoByPk(itemPK);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}

	}

	// //////////////////////Part Inspection Begins//////////////////////////////////////////////

	public PartInspectionVO addPartInspection(
			PartInspectionVO partInspectionVO) throws InvokeException {

		try {
			// Adds directly through NonConformanceDao, while updatePartInspection goes through an
			// executer and takes a PartInspectionResult rather than a VO.
			return new NonConformanceDao(getBB2Account())
					.addPartInspection(partInspectionVO);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public void updatePartInspection(PartInspectionResult partInspection)
			throws InvokeException {
		try {
			// Wraps only BizException from UpdatePartInspectionExecuter and returns nothing.
			new UpdatePartInspectionExecuter(partInspection, getBB2Account())
					.execute();
			
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public void deletePartInspection(PartInspectionPK pk)
			throws InvokeException {
		try {
			new NonConformanceDao(getBB2Account()).deletePartInspection(pk);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}

	}

	public PartInspectionVO getPartInspection(PartInspectionPK pk)
			throws InvokeException {
		try {
			// This overload takes a PK and returns a PartInspectionVO. The one further down takes
			// and returns a PartInspectionResult.
			return new NonConformanceDao(getBB2Account()).getPartInspection(pk);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}

	}

	public boolean isPartInspectionExist(PartInspectionPK pk)
			throws InvokeException {
		try {
			return new NonConformanceDao(getBB2Account())
					.isPartInspectionExist(pk);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}

	}

	public int getPartInspectionCountByPartPK(String partNumber,
			String partType, String partFamily) throws InvokeException {
		try {
			// Takes part number, type and family as separate strings rather than a PartPK.
			// findPartInspectionByPartPk pages the same set.
			return new NonConformanceDao(getBB2Account())
					.getPartInspectionCountByPartPK(partNumber, partType,
							partFamily);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<PartInspectionVO> findPartInspectionByPartPk(
			String partNumber, String partType, String partFamily,
			int firstIndex, int maxLength) throws InvokeException {
		try {
			return new NonConformanceDao(getBB2Account())
					.findPartInspectionByPartPk(partNumber, partType,
							partFamily, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	// //////////////////////////////Part Inspection End////////////////////////////

	// //////////////////////////////PO Survey Report Section Begin/////////////////////////////////////

	public String addPOSurveyReportWithPO(POSurveyReportAgent posra)
			throws InvokeException {
		try {
			// Creation runs through MakeSurveyReportWithPOExecuter and returns a String. Update,
			// delete and reads go straight to NonConformanceDao.
			return (String) new MakeSurveyReportWithPOExecuter(posra,
					getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public POSurveyReportVO updatePOSurveyReport(POSurveyReportVO srVO)
			throws InvokeException {
		try {
			// Returns the VO the DAO hands back after the update.
			return new NonConformanceDao(getBB2Account())
					.updatePOSurveyReport(srVO);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public void deletePOSurveyReport(String srNumber) throws InvokeException {
		try {
			// Deletes by survey report number alone.
			new NonConformanceDao(getBB2Account())
					.deletePOSurveyReport(srNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public POSurveyReportVO getPOSurveyReport(String srNumber)
			throws InvokeException {
		try {
			return new NonConformanceDao(getBB2Account())
					.getPOSurveyReport(srNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public boolean isPOSurveyReportExist(String srNumber)
			throws InvokeException {
		try {
			return new NonConformanceDao(getBB2Account())
					.isPOSurveyReportExist(srNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getPOSurveyReportCount(String srNumber,
			String purchaseOrderNumber, String vendorId)
			throws InvokeException {
		try {
			// Counts on the same three filters findPOSurveyReport uses, in the same order.
			return new NonConformanceDao(getBB2Account())
					.getPOSurveyReportCount(srNumber, purchaseOrderNumber,
							vendorId);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<POSurveyReportVO> findPOSurveyReport(String srNumber,
			String purchaseOrderNumber, String vendorId, int firstIndex,
			int maxLength) throws InvokeException {
		try {
			return new NonConformanceDao(getBB2Account()).findPOSurveyReport(
					srNumber, purchaseOrderNumber, vendorId, firstIndex,
					maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}

	}

	// /////////////////////END the Report Section.



	// ///////////////////part Tracking default system, Begins
	// /////////////////////

	public Collection<LogTrackingVO> findLogTrackings(String partNumber,
			String partType, String refNbr, String refDoc1, String refDoc2,
			String updatedBy, String location, Date fromDate, Date toDate,
			int activeType, int firstIndex, int maxLength)
			throws InvokeException {
		try {
			// activeType is an int passed through unchanged alongside nine filters and paging.
			// getLogTrackingsCount takes the same ten filters.
			return new LogTrackingDao(getBB2Account()).findLogTrackings(
					partNumber, partType, refNbr, refDoc1, refDoc2, updatedBy,
					location, fromDate, toDate, activeType, firstIndex,
					maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}

	}

	public int getLogTrackingsCount(String partNumber, String partType,
			String refNbr, String refDoc1, String refDoc2, String updatedBy,
			String location, Date fromDate, Date toDate, int activeType)
			throws InvokeException {
		try {
			// Takes the same ten filters, in the same order, as findLogTrackings.
			return new LogTrackingDao(getBB2Account()).getLogTrackingsCount(
					partNumber, partType, refNbr, refDoc1, refDoc2, updatedBy,
					location, fromDate, toDate, activeType);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}

	}

	public Collection<PartTrackingVO> findPartTracking(PartPK partPK)
			throws InvokeException {

		try {
			// Returns every tracking row for the part, with no paging.
			return new LogTrackingDao(getBB2Account())
					.findPartTracking(partPK);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public PartTrackingVO findPartTrackingByPk(PartTrackingPK pk)
			throws InvokeException {
		try {
			return new LogTrackingDao(getBB2Account()).findPartTrackingByPk(pk);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<Map> findPartOnhandWithoutTracking(String partNumber,
			String partFamily, boolean onlyPartwithouttrackingQty,int firstIndex,int maxLength)
			throws InvokeException {
		try {
			
			// Each result is a raw Map, so the caller must know the key names the DAO uses.
			// onlyPartwithouttrackingQty is passed through unchanged.
			return new LogTrackingDao(getBB2Account())
					.findPartOnhandWithoutTracking(partNumber, partFamily,
							onlyPartwithouttrackingQty,firstIndex,maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/* (non-Javadoc)
	 * @see bb.common.box.QualityBox#getPartOnhandWithoutTrackingCount(java.lang.String, java.lang.String, boolean)
	 */
	public int getPartOnhandWithoutTrackingCount(String partNumber, String partType, boolean onlyPartwithouttrackingQty) throws InvokeException {
		try {
			// Its second parameter is named partType where the finder's is partFamily; both are
			// passed in the same position of the DAO call.
			return new LogTrackingDao(getBB2Account()).getPartOnhandWithoutTrackingCount(partNumber, partType, onlyPartwithouttrackingQty);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public void addMultiplePartTracking(
			Collection<PartTrackingVO> partTrackingVOlist)
			throws InvokeException {

		try {
			// The whole collection goes to one AddMultiplePartTrackingExecuter run, so all rows
			// are handled in a single execute().
			new AddMultiplePartTrackingExecuter(partTrackingVOlist,
					getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}

	}

	// //////////////////////////part tracking default eed end
	// /////////////////////

	public NonConformanceReportVO findCustomerVendorIDByOrderNumber(
			String workOrderNumber) throws InvokeException {

		try {
			// Returns a NonConformanceReportVO built by the DAO from a work order number, not a
			// stored NCR.
			return new NonConformanceDao(getBB2Account())
					.findCustomerVendorIDByOrderNumber(workOrderNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}
	
	public InspectionTypeVO addInspectionType(InspectionTypeVO inspectionType) throws InvokeException{
		try {
			// Inspection types are added, deleted and updated through executers; reads use
			// NonConformanceDao.
			return (InspectionTypeVO) new AddInspectionTypeExecuter(inspectionType, getBB2Account()).execute();
		} catch (BizException e) {
		throw new InvokeException(e);}
	}

	public void deleteInspectionType(InspectionTypeVO inspectionType) throws InvokeException {
		try {
			// Deletion runs through DeleteInspectionTypeExecuter, and any result is ignored.
			new DeleteInspectionTypeExecuter(inspectionType, getBB2Account()).execute();
		} catch (BizException e) {
		throw new InvokeException(e);
		}		
	}

	public InspectionTypeVO updateInspectionType(InspectionTypeVO inspectionType) throws InvokeException{
		try {
			// The update executer's result is cast back to InspectionTypeVO.
			return (InspectionTypeVO) new UpdateInspectionTypeExecuter(inspectionType, getBB2Account()).execute();
		} catch (BizException e) {
		throw new InvokeException(e);
		}
	}
	
	public InspectionTypeVO getInspectionType(String type) throws InvokeException{
		try {
			return new NonConformanceDao(getBB2Account()).getInspectionType(type);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<InspectionTypeVO> findInspectionType(String type, int firstIndex, int maxLength) throws InvokeException{
		try {
			// Gives a paged search on type. getInspectionTypeCount gives the matching total.
			return new NonConformanceDao(getBB2Account()).findInspectionType(type,firstIndex,maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getInspectionTypeCount(String type) throws InvokeException{
		try {
			return new NonConformanceDao(getBB2Account()).getInspectionTypeCount(type);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
		
	}
	public Collection<String> getAllInspectionType() throws InvokeException{
		try {
			// Returns plain type strings rather than VOs, with no paging.
			return new NonConformanceDao(getBB2Account()).getAllInspectionType();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}
	
	public void updatePartWithInspectionType(HashSet<BB2Part> partSet,String inspectionType) throws InvokeException {
		try {
			// Applies one inspectionType to the whole part set in a single executer run. Being a
			// HashSet, the set holds no duplicates, as judged by BB2Part equality.
			new UpdatePartWithInspectionTypeExecuter(partSet,inspectionType,getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}
	public Collection<PartInspectionResult> findPartWithInspectionType(String partNumber,String partType,String partFamily,String inspectionType, int firstIndex, int maxLength) 
							throws InvokeException{
		try {
			// Reads through PartDao, while findPartWithInspection below reads through
			// NonConformanceDao, so the two may return different part sets.
			return new PartDao(getBB2Account()).findPartWithInspectionType(partNumber,partType,partFamily,inspectionType,firstIndex,maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getPartWithInspectionTypeCount(String partNumber,String partType,String partFamily,String inspectionType) 
							throws InvokeException{
		try {
			// Gives the count partner of findPartWithInspectionType, with the same four filters.
			return new PartDao(getBB2Account()).getPartWithInspectionTypeCount(partNumber,partType, partFamily, inspectionType);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<PartInspectionResult> findPartWithInspection(String partNumber,String partType,String partFamily, int firstIndex, int maxLength) 
	throws InvokeException{
		try {
			// Pages through parts via NonConformanceDao. getPartWithInspectionCount takes the same
			// three filters.
			return new NonConformanceDao(getBB2Account()).findPartWithInspection(partNumber,partType,partFamily,firstIndex,maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getPartWithInspectionCount(String partNumber,String partType,String partFamily) 
						throws InvokeException{
			try {
				return new NonConformanceDao(getBB2Account()).getPartWithInspectionCount(partNumber,partType, partFamily);
			} catch (DBAccessException e) {
				throw new InvokeException(e);
			}
	}

	public PartInspectionResult getPartInspection(PartInspectionResult partInspectionResult) throws InvokeException{
		try {
			// Returns whatever NonConformanceDao.getPartInspection produces for the given result
			// object.
			return new NonConformanceDao(getBB2Account()).getPartInspection(partInspectionResult);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public NonConformanceReportVO approvalNcrForQa(NonConformanceReportVO nonConformanceReportVO) throws InvokeException{
		try {
			// All three approval methods share ApproveNonConformanceReportExecuter. Only the
			// Constant.NcrApprovableType value passed in, here ApproveQA, differs between them.
			return (NonConformanceReportVO) new ApproveNonConformanceReportExecuter(nonConformanceReportVO,Constant.NcrApprovableType.ApproveQA ,getBB2Account()).execute();
		} catch (BizException e) {
		throw new InvokeException(e);}
	}
	public NonConformanceReportVO approvalNcrForEng(NonConformanceReportVO nonConformanceReportVO) throws InvokeException{
		try {
			// Same path as approvalNcrForQa, with ApproveEng as the approval type.
			return (NonConformanceReportVO) new ApproveNonConformanceReportExecuter(nonConformanceReportVO,Constant.NcrApprovableType.ApproveEng ,getBB2Account()).execute();
		} catch (BizException e) {
		throw new InvokeException(e);}
	}
	public NonConformanceReportVO approvalNcrForMfg(NonConformanceReportVO nonConformanceReportVO) throws InvokeException{
		try {
			// Same path again, with ApproveMFG as the approval type.
			return (NonConformanceReportVO) new ApproveNonConformanceReportExecuter(nonConformanceReportVO,Constant.NcrApprovableType.ApproveMFG ,getBB2Account()).execute();
		} catch (BizException e) {
		throw new InvokeException(e);}
	}
	public NcrApprovalVO addNcrApproval(String employeeId, String approvableType) throws InvokeException{
		try {
			// Creates an approval entry from an employee id and an approvable type string through
			// the executer.
			return (NcrApprovalVO) new AddNcrApprovalExecuter(employeeId, approvableType, getBB2Account()).execute();
		} catch (BizException e) {
		throw new InvokeException(e);}
	}

	public void updateNcrApproval(NcrApprovalVO ncrApprovalVO) throws InvokeException{
		try {
			 // Runs the update through an executer, while deleteNcrApproval below goes straight to
			 // the DAO.
			 new UpdateNcrApprovalExecuter(ncrApprovalVO, getBB2Account()).execute();
		} catch (BizException e) {
		throw new InvokeException(e);}		
	}
	public void deleteNcrApproval(NcrApprovalPK ncrApprovalPK) throws InvokeException{
		try {
			 new NonConformanceDao(getBB2Account()).deleteNcrApproval(ncrApprovalPK);
		} catch (DBAccessException e) {
		throw new InvokeException(e);}
	}
	public NcrApprovalVO getNcrApprovalByEmployeeId(NcrApprovalPK ncrApprovalPK) throws InvokeException{
		try {
			// Despite the name, it takes the full NcrApprovalPK rather than a bare employee id.
			return  new NonConformanceDao(getBB2Account()).getNcrApprovalByEmployeeId(ncrApprovalPK);
		} catch (DBAccessException e) {
		throw new InvokeException(e);}
	}
	public Collection<NcrApprovalVO> findNcrApprovals(String approvableType, int firstIndex, int maxLength) throws InvokeException{
		try {
			// Pages approvals of one approvableType. getNcrApprovalsCount takes the same value.
			return  new NonConformanceDao(getBB2Account()).findNcrApprovals(approvableType, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);}
	}
	public int getNcrApprovalsCount(String approvableType) throws InvokeException{
		try {
			return  new NonConformanceDao(getBB2Account()).getNcrApprovalsCount(approvableType);
		} catch (DBAccessException e) {
			throw new InvokeException(e);}
	}
	public ReturnToVendorVO addRTVByNCR(NonConformanceReportVO nonConformanceReportVO) throws InvokeException{
		try {
			// Builds a return-to-vendor order from the NCR through its executer and casts the
			// result to ReturnToVendorVO.
			return (ReturnToVendorVO) new AddReturnToVendorByNCRExecuter(nonConformanceReportVO, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);}
	}
	public SwapOrderVO addSWAPByNCR(NonConformanceReportVO nonConformanceReportVO) throws InvokeException{
		try {
			// Builds a swap order from the NCR the same way and casts the result to SwapOrderVO.
			return (SwapOrderVO) new AddSWAPOrderByNCRExecuter(nonConformanceReportVO, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);}
	}


}
