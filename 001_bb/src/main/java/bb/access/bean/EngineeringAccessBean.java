/*
 * Serves the EngineeringBox calls for parts, bills of material, engineering changes and requests,
 * drawings, units and engineering sharing. Reads and simple writes go to a DAO made fresh from the
 * account for each call; multi-step rules go to executers, whose BizException is wrapped in
 * InvokeException just like DBAccessException. A few methods combine DAOs themselves: rolling up
 * standard cost, replacing a part in bills, adding a request and then patching its stored row, and
 * creating a missing bill header before the BOM executer runs. Paged finders have count partners
 * that take the same filters without firstIndex and maxLength.
 */
package bb.access.bean;

import bb.access.dao.BB2CommonDao;
import bb.access.dao.BillDao;
import bb.access.dao.ECRequestDao;
import bb.access.dao.EngineeringChangeDao;
import bb.access.dao.EngineeringDCDao;
import bb.access.dao.EngineeringDrawingDao;
import bb.access.dao.EngineeringSharingDao;
import bb.access.dao.PartDao;
import bb.access.dao.PartMaterialDao;
import bb.access.dao.PartPictureDao;
import bb.access.dao.PurchaseOrderDao;
import bb.access.dao.TraceableDao;
import bb.access.dao.UnitDao;
import bb.access.po.EngineeringChangeRequest;
import bb.access.po.Part;
import bb.access.po.PurchaseOrderItem;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.company.executer.GetPartToAuditBOMExecuter;
import bb.biz.company.executer.GetPartToAuditDrawingExecuter;
import bb.biz.company.executer.GetPartToAuditWIExecuter;
import bb.biz.eng.checker.NewEngineeringChangeNumberFilter;
import bb.biz.eng.executer.AddPartExecuter;
import bb.biz.eng.executer.AddPartMaterialExecuter;
import bb.biz.eng.executer.ApproveBillExecuter;
import bb.biz.eng.executer.ApproveECNExecuter;
import bb.biz.eng.executer.ApproveECRExecuter;
import bb.biz.eng.executer.BatchUpdatePartOnhandsExecuter;
import bb.biz.eng.executer.CheckDWGExecuter;
import bb.biz.eng.executer.CheckEcnExecuter;
import bb.biz.eng.executer.CheckEcrExecuter;
import bb.biz.eng.executer.CommentDwgExecuter;
import bb.biz.eng.executer.CommentEcnExecuter;
import bb.biz.eng.executer.CommentEcrExecuter;
import bb.biz.eng.executer.CopyBOMExecuter;
import bb.biz.eng.executer.CopyEcrToEcnExecuter;
import bb.biz.eng.executer.CopyPartExecuter;
import bb.biz.eng.executer.DeleteEngineeringSharingExecuter;
import bb.biz.eng.executer.DeletePartMaterialExecuter;
import bb.biz.eng.executer.DeletePartSecurityLevelExecuter;
import bb.biz.eng.executer.DeletePartTraceableExecuter;
import bb.biz.eng.executer.UpdateBomExecuter;
import bb.biz.eng.executer.UpdateDeletedFlagExecuter;
import bb.biz.eng.executer.UpdateEcnExecuter;
import bb.biz.eng.executer.UpdateEcrExecuter;
import bb.biz.eng.executer.UpdatePartEngGroupAndLevelExecuter;
import bb.biz.eng.executer.UpdatePartExecuter;
import bb.biz.eng.executer.UpdatePartMaterialExecuter;
import bb.biz.eng.executer.UpdatePartTraceableExecuter;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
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
import bb.common.BizException;
import bb.common.Constant;
import bb.common.DBAccessException;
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
import bb.common.InvokeException;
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
import bb.common.box.EngineeringBox;
import bb.common2.BB2Account;
import bb.doc.FTPECDocDeleteExecuter;
import bb.doc.FTPECDocDownloadExecuter;
import bb.doc.FTPECDocUploadExecuter;
import bb.doc.FTPECRDocDeleteExecuter;
import bb.doc.FTPECRDocDownloadExecuter;
import bb.doc.FTPECRDocUploadExecuter;
import bb.doc.FTPPartPictureDeleteExecuter;
import bb.doc.FTPPartPictureDownloadAllExecuter;
import bb.doc.FTPPartPictureDownloadMainExecuter;
import bb.doc.FTPPartPictureUploadExecuter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Facade over the part, bill and engineering change DAOs: every method turns the checked
 * DBAccessException into InvokeException with the cause attached.
 */
public class EngineeringAccessBean extends BasicBean implements EngineeringBox {

	/**
	 * The account is kept by BasicBean; every DAO, executer and CommonUtil call below is built
	 * from getBB2Account.
	 */
	public EngineeringAccessBean(BB2Account account) {
		super(account);
	}

	public Collection<UnitVO> findUnit(String unitName, int firstIndex, int maxLength) throws InvokeException {
		try {
			return new UnitDao(getBB2Account()).findUnit(unitName, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * This returns the priority strings as the DAO gives them; findAllECRPriority further down
	 * returns the full VOs, paged.
	 */
	public Collection<String> getAllECRPriorityInfo() throws InvokeException {
		try {
			return new ECRequestDao(getBB2Account()).getAllECRPriorityInfo();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The ECN and ECR control adds return whatever VO the DAO hands back after storing.
	 */
	public ECNReviewVO addECNControl(ECNReviewVO vo) throws InvokeException {
		try {
			return new EngineeringChangeDao(getBB2Account()).addECNControl(vo);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public ECRReviewVO addECRControl(ECRReviewVO vo) throws InvokeException {
		try {
			return new ECRequestDao(getBB2Account()).addECRControl(vo);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * A priority is stored through ECRequestDao; getECRPriorityByPriority and isECRPriorityExisted
	 * later look it up by the same priority value.
	 */
	public ECRPriorityVO addECRPriority(ECRPriorityVO vo) throws InvokeException {
		try {
			return new ECRequestDao(getBB2Account()).addECRPriority(vo);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public EngineeringChangeVO addEngineeringChange(EngineeringChangeVO vo) throws InvokeException {
		// The public form passes isTool false and this bean's own account.
		return addEngineeringChange(vo, false, getBB2Account());
	}

	/**
	 * Adds the change under the next number (MEC... for tools, EC... for parts), made by the user.
	 */
	static EngineeringChangeVO addEngineeringChange(EngineeringChangeVO vo, boolean isTool, BB2Account account) throws InvokeException {
		try {
			// The executer is built on the account passed in rather than this bean's, since the
			// method is static; its legal name feeds both name filters.
			Executer numbering = new Executer(account);
			// Three filters are appended in order: the numbering filter with key GEN_ECN_NUMBER,
			// target setter setEngineeringChangeNumber and the tool flag boxed, then two
			// UserNameToTrueNameFilter entries aimed at setOriginator and setLastUser.
			numbering.append(new NewEngineeringChangeNumberFilter(vo, "GEN_ECN_NUMBER", "setEngineeringChangeNumber", Boolean.valueOf(isTool)))
					.append(new UserNameToTrueNameFilter(vo, "USER_NAME", "setOriginator", numbering.getLegalName()))
					.append(new UserNameToTrueNameFilter(vo, "USER_NAME", "setLastUser", numbering.getLegalName()));
			// The VO is stored through a DAO made from the same account, and the VO the DAO
			// returns is the result.
			return new EngineeringChangeDao(account).addEngineeringChange(vo);
		} catch (BizException e) {
			// Both the executer's BizException and the DAO's DBAccessException end up as
			// InvokeException with the cause kept.
			throw new InvokeException(e);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public PartMaterialVO addPartMaterial(PartPK partPk) throws InvokeException {
		try {
			// The executer returns an Object that is cast to PartMaterialVO; a different type
			// would fail here with ClassCastException.
			return (PartMaterialVO) new AddPartMaterialExecuter(partPk, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public void deleteECNControl(String employeeId) throws InvokeException {
		try {
			// Control records are keyed by employee id, both for deleting and for the
			// isECNControlRecorded and isECRControlRecorded lookups.
			new EngineeringChangeDao(getBB2Account()).deleteECNControl(employeeId);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public void deleteECRControl(String employeeId) throws InvokeException {
		try {
			new ECRequestDao(getBB2Account()).deleteECRControl(employeeId);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public void deleteECRPriorityByPriority(String priority) throws InvokeException {
		try {
			// Priorities are removed by their value.
			new ECRequestDao(getBB2Account()).deleteECRPriorityByPriority(priority);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public void deletePartMaterial(PartPK partPk) throws InvokeException {
		try {
			new DeletePartMaterialExecuter(partPk, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<ECNReviewVO> findAllECNControl(int firstIndex, int maxLength) throws InvokeException {
		try {
			return new EngineeringChangeDao(getBB2Account()).findAllECNControl(firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<ECRReviewVO> findAllECRControl(int firstIndex, int maxLength) throws InvokeException {
		try {
			return new ECRequestDao(getBB2Account()).findAllECRControl(firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The raw List passes through exactly as the DAO returns it.
	 */
	public List findAllEngGroupId() throws InvokeException {
		try {
			return new PartDao(getBB2Account()).findAllEngGroupId();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<BillLogVO> findBillLog(String billNumber, String billType, String userName, Date fromDate, Date toDate, int firstIndex, int maxLength) throws InvokeException {
		try {
			// The date range and filters pass through; getBillLogCount takes the same five filters
			// for the total.
			return new BillDao(getBB2Account()).findBillLog(billNumber, billType, userName, fromDate, toDate, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List findDCsByPartLike(String pnRegex, String partType, String partStatus, String projectDescription, int firstIndex, int maxLength) throws InvokeException {
		try {
			// Data-center lookups by part pattern, type, status and project description pair with
			// getDCCountByPartLike.
			return new EngineeringDCDao(getBB2Account()).findDCsByPartLike(pnRegex, partType, partStatus, projectDescription, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public PartTraceableInfoResult findPartTraceableByPk(PartPK pk) throws InvokeException {
		try {
			return new TraceableDao(getBB2Account()).findPartTraceableByPk(pk);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public PartWhereUsedResult findPartWhereIsUsed(PartPK pk) throws InvokeException {
		try {
			// This gives the where-used result for one part; getBillWhereUsedResult and
			// getBillWhereUsedResults narrow it to one bill.
			return new BillDao(getBB2Account()).findPartWhereIsUsed(pk);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getAllECNControlCount() throws InvokeException {
		try {
			return new EngineeringChangeDao(getBB2Account()).getAllECNControlCount();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getAllECRControlCount() throws InvokeException {
		try {
			return new ECRequestDao(getBB2Account()).getAllECRControlCount();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getAllPartsWithOnhandInfoCount(String pnRegex, String descriptionLike, String partType) throws InvokeException {
		try {
			return new PartDao(getBB2Account()).getAllPartsWithOnhandInfoCount(pnRegex, descriptionLike, partType);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public String getBB2PartDescription(BB2Part bb2Part, String language) throws InvokeException {
		try {
			// The description of a BB2Part in the given language comes from BB2CommonDao.
			return new BB2CommonDao(getBB2Account()).getBB2PartDescription(bb2Part, language);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public BillDetailCostResult getBillDetailCostResult(BillPK billPk, String languageCode) throws InvokeException {
		try {
			return new BillDao(getBB2Account()).getBillDetailCostResult(billPk, languageCode);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public ArrayList<BillItemOnHandUsageResult> getBillItemOnHandUsageResults(BillPK pk) throws InvokeException {
		try {
			return new BillDao(getBB2Account()).getBillItemOnHandUsageResults(pk);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public ArrayList<BillItemUsageResult> getBillItemUsageResults(BillPK pk) throws InvokeException {
		try {
			return new BillDao(getBB2Account()).getBillItemUsageResults(pk);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getBillLogCount(String billNumber, String billType, String userName, Date fromDate, Date toDate) throws InvokeException {
		try {
			return new BillDao(getBB2Account()).getBillLogCount(billNumber, billType, userName, fromDate, toDate);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public BillOnHandWithPartInfoResult getBillOnHandWithPartInfoResultByBillPk(BillPK billPk, String languageCode, String locationPrefix) throws InvokeException {
		try {
			// locationPrefix passes through here; the two-argument overload further down passes
			// null for it.
			return new BillDao(getBB2Account()).getBillOnHandWithPartInfoResultByBillPk(billPk, languageCode, locationPrefix);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public BillSalesXResult getBillSalesXResult(BillPK pk, String languageCode) throws InvokeException {
		try {
			return new BillDao(getBB2Account()).getBillSalesXResult(pk, languageCode);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public BillWhereUsedResult getBillWhereUsedResult(PartPK pk, BillPK billPk) throws InvokeException {
		try {
			return new BillDao(getBB2Account()).getBillWhereUsedResult(pk, billPk);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<BillWhereUsedResult> getBillWhereUsedResults(ArrayList<PartPK> pkList, BillPK billPk) throws InvokeException {
		try {
			// A list of part keys is checked against one bill in a single DAO call.
			return new BillDao(getBB2Account()).getBillWhereUsedResults(pkList, billPk);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<RollUPPartStandardCostResult> findRollUpPartStandardCost(String partNumber) throws InvokeException {
		try {
			return new PartDao(getBB2Account()).findRollUpPartStandardCost(partNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Sets the standard cost of the part and of the parts under it to the cost rolled up from
	 * their bills; returns the parts whose cost changed.
	 */
	public Collection<PartPK> rollupPartStandardCost(PartPK pk) throws InvokeException {
		try {
			// The map holds one rolled-up cost per part key, as getRollupCostUnder returns it for
			// the bill keyed by this part.
			Map<PartPK, BigDecimal> costs = new BillDao(getBB2Account()).getRollupCostUnder(new BillPK(pk));
			PartDao dao = new PartDao(getBB2Account());
			// Each entry is written on its own; for example, a map {A=1.50, B=2.00} makes two
			// setStandardCost calls and yields [A, B].
			for (PartPK partPk : costs.keySet()) {
				dao.setStandardCost(partPk, costs.get(partPk));
			}
			// The result is a new list of every key of the map, in the map's iteration order, so
			// the caller can change it without touching the map.
			return new ArrayList<PartPK>(costs.keySet());
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public BillWithPartInfoResult getBillWithPartInfoByBillPk(BillPK billPk, String languageCode) throws InvokeException {
		try {
			return new BillDao(getBB2Account()).getBillWithPartInfoByBillPk(billPk, languageCode);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getDCCountByPartLike(String pnRegex, String partType, String partStatus, String projectDescription) throws InvokeException {
		try {
			return new EngineeringDCDao(getBB2Account()).getDCCountByPartLike(pnRegex, partType, partStatus, projectDescription);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public EngineeringChangeRequestVO getECRequest(String ecrNumber) throws InvokeException {
		try {
			return new ECRequestDao(getBB2Account()).getECRequest(ecrNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public String getManufacturerPartNoMfgExistent(String manufacturerPartNumber, PartPK pk) throws InvokeException {
		try {
			// The String answer for a manufacturer part number and part key comes straight from
			// the DAO.
			return new PartDao(getBB2Account()).getManufacturerPartNoMfgExistent(manufacturerPartNumber, pk);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public PartInventoryVO getPartInventoryByPk(PartPK pk) throws InvokeException {
		try {
			return new PartDao(getBB2Account()).getPartInventoryByPk(pk);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getUnitsCount(String unitName) throws InvokeException {
		try {
			return new UnitDao(getBB2Account()).getUnitsCount(unitName);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public boolean isECNControlRecorded(String employeeId) throws InvokeException {
		try {
			return new EngineeringChangeDao(getBB2Account()).isECNControlRecorded(employeeId);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public boolean isECRControlRecorded(String employeeId) throws InvokeException {
		try {
			return new ECRequestDao(getBB2Account()).isECRControlRecorded(employeeId);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public boolean isECRPriorityIsUsed(String priority) throws InvokeException {
		try {
			return new ECRequestDao(getBB2Account()).isECRPriorityIsUsed(priority);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public boolean isPartExistent(PartPK pk) throws InvokeException {
		try {
			return new PartDao(getBB2Account()).isPartExistent(pk);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public void resetMainPartPicture(Long ii) throws InvokeException {
		try {
			// The Long is passed to PartPictureDao unchanged.
			new PartPictureDao(getBB2Account()).resetMainPartPicture(ii);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public void updateECRPriority(ECRPriorityVO vo) throws InvokeException {
		try {
			new ECRequestDao(getBB2Account()).updateECRPriority(vo);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * A part without a BOM gets an empty one here, which the client's BOM wizard (AddBomPane,
	 * PartUIGeneralPane) then fills through updateBill.
	 */
	public BillVO getBill(BillPK pk) throws InvokeException {
		try {
			return new BillDao(getBB2Account()).getBillByPk(pk);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The paging comes boxed, as the phone pages send it.
	 */
	public Collection<PartOnHandWithPartBasicInfoResult> findAllPartsWithOnhandInfo(String pnRegex, String descriptionLike, String partType, Integer firstIndex, Integer maxLength) throws InvokeException {
		try {
			return new PartDao(getBB2Account()).findAllPartsWithOnhandInfo(pnRegex, descriptionLike, partType, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The flag comes boxed, as the phone pages send it.
	 */
	public List<BillItemOnHandWithPartInfoResult> findBillItemOnHandWithPartInfoByBillPk(BillPK billPk, String languageCode) throws InvokeException {
		try {
			return new BillDao(getBB2Account()).findBillItemOnHandWithPartInfoByBillPk(billPk, languageCode);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<BillItemWithPartInfoResult> findBillItemWithPartInfoByBillPk(BillPK billPk, String languageCode, Boolean needMfg) throws InvokeException {
		try {
			// needMfg passes through as a Boolean, null included.
			return new BillDao(getBB2Account()).findBillItemWithPartInfoByBillPk(billPk, languageCode, needMfg);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public String copyEcrToEcn(String ecrNumber) throws InvokeException {
		try {
			// The copy executer's result is cast to String.
			return (String) new CopyEcrToEcnExecuter(ecrNumber, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public void deletePartTraceable(PartPK pk) throws InvokeException {
		try {
			new DeletePartTraceableExecuter(pk, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public PartPK updateDeletedFlag(PartPK pk, boolean isDeleted) throws InvokeException {
		try {
			// The PartPK returned is the one the executer gives back.
			return (PartPK) new UpdateDeletedFlagExecuter(pk, isDeleted, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public PartPK updatePart(PartVO vo) throws InvokeException {
		try {
			return (PartPK) new UpdatePartExecuter(vo, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public PartBasicInfo getPartBasicInfo(PartPK pk) throws InvokeException {
		try {
			// In this plain overload, the DAO's PartBasicInfo is returned with whatever
			// description it already carries.
			return new PartDao(getBB2Account()).getPartBasicInfo(pk);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * With the description in the language given, where the part has one.
	 */
	public PartBasicInfo getPartBasicInfo(PartPK pk, String languageCode) throws InvokeException {
		try {
			PartDao dao = new PartDao(getBB2Account());
			PartBasicInfo info = dao.getPartBasicInfo(pk);
			// The language lookup runs only when the part was found; a null info is returned as
			// null without a second query.
			String description = info == null ? null : dao.getCirtainPartDescription(pk, languageCode);
			// A null, empty or all-blank description keeps the default one. For example, "  "
			// trims to "" and is skipped, while " Bolt " is set untrimmed.
			if (description != null && !description.trim().equals("")) {
				info.setDescription(description);
			}
			return info;
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<EngineeringChangeRequestListResult> findECRequestByEcrNumberLike(String ecrNumberLike, String languageCode, int firstIndex, int maxLength) throws InvokeException {
		try {
			// ECRequestDao's boolean argument is fixed to false in every call of this bean;
			// languageCode is passed on for the request lists.
			return new ECRequestDao(getBB2Account()).findECRequestByEcrNumberLike(ecrNumberLike, false, languageCode, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getECRequestCountByEcrNumberLike(String ecrNumberLike) throws InvokeException {
		try {
			// The count takes the same pattern and the same false flag as the find above.
			return new ECRequestDao(getBB2Account()).getECRequestCountByEcrNumberLike(ecrNumberLike, false);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<EngineeringChangeRequestListResult> findECRequestByPartLike(String pnRegex, String partType, String engGroup, String languageCode, String description, String disposition, String notes, String status, String ecrPriority, String originator, String dispositionStatus, int firstIndex, int maxLength) throws InvokeException {
		try {
			return new ECRequestDao(getBB2Account()).findECRequestByPartLike(pnRegex, partType, engGroup, languageCode, description, disposition, notes, status, ecrPriority, originator, dispositionStatus, false, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getECRequestsCountByPartLike(String pnRegex, String partType, String engGroup, String description, String disposition, String notes, String status, String originator, String ecrPriority, String dispositionStatus) throws InvokeException {
		try {
			// The parameter order differs from the find: here originator comes before ecrPriority
			// and is passed to the DAO in that order, so callers must follow this method's order.
			return new ECRequestDao(getBB2Account()).getECRequestsCountByPartLike(pnRegex, partType, engGroup, description, disposition, notes, status, originator, ecrPriority, dispositionStatus, false);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<EngineeringChangeRequestListResult> findOpenECRequest(String languageCode, int firstIndex, int maxLength) throws InvokeException {
		try {
			// The open and due lists pass only the language, the false flag and the paging values.
			return new ECRequestDao(getBB2Account()).findOpenECRequest(languageCode, false, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getOpenECRequestsCount() throws InvokeException {
		try {
			return new ECRequestDao(getBB2Account()).getOpenECRequestsCount(false);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<EngineeringChangeRequestListResult> findDueECRequest(String languageCode, int firstIndex, int maxLength) throws InvokeException {
		try {
			return new ECRequestDao(getBB2Account()).findDueECRequest(languageCode, false, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getDueECRequestsCount() throws InvokeException {
		try {
			return new ECRequestDao(getBB2Account()).getDueECRequestsCount(false);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<EngineeringChangeListResult> findEcnByConditions(String ecNumberLike, String partNumber, String partType, String engGroup, String originator, String engineer, String status, String languageCode, String importECN, String importCompanyId, String ecnDescription, String dateType, Date dateFrom, Date dateTo, int firstIndex, int maxLength) throws InvokeException {
		try {
			// The boolean between languageCode and importECN is fixed to false, here and in the
			// count below.
			return new EngineeringChangeDao(getBB2Account()).findEcnByConditions(ecNumberLike, partNumber, partType, engGroup, originator, engineer, status, languageCode, false, importECN, importCompanyId, ecnDescription, dateType, dateFrom, dateTo, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getEcnCountByConditions(String ecNumberLike, String partNumber, String partType, String engGroup, String originator, String engineer, String status, String importECN, String importCompanyId, String ecnDescription, String dateType, Date dateFrom, Date dateTo) throws InvokeException {
		try {
			// The count takes the same filters minus languageCode and the paging values.
			return new EngineeringChangeDao(getBB2Account()).getEcnCountByConditions(ecNumberLike, partNumber, partType, engGroup, originator, engineer, status, false, importECN, importCompanyId, ecnDescription, dateType, dateFrom, dateTo);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<EngineeringChangeListResult> findEngineeringChangeByEcnNumberLike(String ecRegex, String languageCode, int firstIndex, int maxLength) throws InvokeException {
		try {
			// EngineeringChangeDao's boolean is false in each call of this bean that has one.
			return new EngineeringChangeDao(getBB2Account()).findEngineeringChangeByEcnNumberLike(ecRegex, languageCode, false, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getEngineeringChangesCountByEcnNumberLike(String ecRegex) throws InvokeException {
		try {
			return new EngineeringChangeDao(getBB2Account()).getEngineeringChangesCountByEcnNumberLike(ecRegex, false);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<EngineeringChangeListResult> findOpenEngineeringChange(String languageCode, int firstIndex, int maxLength) throws InvokeException {
		try {
			return new EngineeringChangeDao(getBB2Account()).findOpenEngineeringChange(languageCode, false, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getOpenEngineeringChangesCount() throws InvokeException {
		try {
			return new EngineeringChangeDao(getBB2Account()).getOpenEngineeringChangesCount(false);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<EngineeringChangeListResult> findDueEngineeringChange(String languageCode, int firstIndex, int maxLength) throws InvokeException {
		try {
			return new EngineeringChangeDao(getBB2Account()).findDueEngineeringChange(languageCode, false, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getDueEngineeringChangesCount() throws InvokeException {
		try {
			return new EngineeringChangeDao(getBB2Account()).getDueEngineeringChangesCount(false);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<EngineeringChangeDisposeListResult> findEcnDisposeByConditions(String ecNumberLike, String partNumber, String partType, String status, String disposeStatus, String dateType, Date dateFrom, Date dateTo, int firstIndex, int maxLength) throws InvokeException {
		try {
			// The Dispose names of this bean map to the DAO's findDisposeEcn and
			// getDisposeEcnCount, with the same filters in the same order.
			return new EngineeringChangeDao(getBB2Account()).findDisposeEcn(ecNumberLike, partNumber, partType, status, disposeStatus, dateType, dateFrom, dateTo, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getEcnDisposeCountByConditions(String ecNumberLike, String partNumber, String partType, String status, String disposeStatus, String dateType, Date dateFrom, Date dateTo) throws InvokeException {
		try {
			return new EngineeringChangeDao(getBB2Account()).getDisposeEcnCount(ecNumberLike, partNumber, partType, status, disposeStatus, dateType, dateFrom, dateTo);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<ECRDisposeListResult> findEcrDisposeByConditions(String ecrLike, String partNumber, String partType, String status, String disposeStatus, String dateType, Date dateFrom, Date dateTo, int firstIndex, int maxLength) throws InvokeException {
		try {
			// The ECR dispose search mirrors the ECN one through findDisposeEcr and
			// getDisposeEcrCount.
			return new ECRequestDao(getBB2Account()).findDisposeEcr(ecrLike, partNumber, partType, status, disposeStatus, dateType, dateFrom, dateTo, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getEcrDisposeCountByConditions(String ecrLike, String partNumber, String partType, String status, String disposeStatus, String dateType, Date dateFrom, Date dateTo) throws InvokeException {
		try {
			return new ECRequestDao(getBB2Account()).getDisposeEcrCount(ecrLike, partNumber, partType, status, disposeStatus, dateType, dateFrom, dateTo);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public EngineeringChangeVO getEngineeringChangeById(String ecNumber) throws InvokeException {
		try {
			return new EngineeringChangeDao(getBB2Account()).getEngineeringChange(ecNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public EngineeringChangeVO approvedECN(String ecnNumber) throws InvokeException {
		try {
			// Approvals go through executers and return the VO each one gives back, cast to the
			// expected type.
			return (EngineeringChangeVO) new ApproveECNExecuter(ecnNumber, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public EngineeringChangeRequestVO approvedECR(String ecrNumber) throws InvokeException {
		try {
			return (EngineeringChangeRequestVO) new ApproveECRExecuter(ecrNumber, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public BillVO approvalBill(BillVO vo) throws InvokeException {
		try {
			return (BillVO) new ApproveBillExecuter(vo, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public BillPK copyBill(BillPK oriPk, BillPK newPk) throws InvokeException {
		try {
			// The BillPK returned is the executer's result, cast.
			return (BillPK) new CopyBOMExecuter(oriPk, newPk, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Puts the new part in place of the old one in each of the bills; returns the new part.
	 */
	public PartPK replacePartForBOM(ArrayList<BillPK> bills, PartPK oldPk, PartPK newPk) throws InvokeException {
		try {
			BillDao dao = new BillDao(getBB2Account());
			// The legal name is read once and used for every bill whose version is set.
			String userName = CommonUtil.getLegalName(getBB2Account());
			// Wrapping the list in a HashSet drops duplicate bill keys, as far as BillPK's equals
			// and hashCode treat them as equal, so each bill is handled once; the order then
			// follows the set, not the list.
			for (BillPK billPk : new HashSet<BillPK>(bills)) {
				// The version is set only when the DAO reports at least one replaced item. For
				// example, with bills [B1, B1, B2] where only B1 holds the old part, B1 is
				// replaced and versioned once, and B2's replace call returns 0 and leaves its
				// version alone.
				if (dao.replaceBillItemPart(billPk, oldPk, newPk) > 0) {
					dao.setBillVersion(billPk, userName);
				}
			}
			// newPk is returned whether or not any bill changed, including for an empty list.
			return newPk;
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<ECRPriorityVO> findAllECRPriority(int firstIndex, int maxLength) throws InvokeException {
		try {
			return new ECRequestDao(getBB2Account()).findECRPriority(firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getAllECRPriorityCount() throws InvokeException {
		try {
			// Both filters are null, so all priorities are counted.
			return new ECRequestDao(getBB2Account()).getECRPriorityCount(null, null);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public ECRPriorityVO getECRPriorityByPriority(String priority) throws InvokeException {
		try {
			return new ECRequestDao(getBB2Account()).getECRPriority(priority, null);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public boolean isECRPriorityExisted(String priority) throws InvokeException {
		try {
			// A priority exists when the same lookup as getECRPriorityByPriority returns a
			// non-null VO.
			return new ECRequestDao(getBB2Account()).getECRPriority(priority, null) != null;
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public void saveCheckData(Map<String, Boolean> ecnChecks) throws InvokeException {
		try {
			// Each save method hands its whole map to one executer call; the check maps carry
			// Booleans, the comment maps carry Strings, and the drawing maps are keyed by PartPK.
			new CheckEcnExecuter(ecnChecks, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public void saveCommentData(Map<String, String> ecnComments) throws InvokeException {
		try {
			new CommentEcnExecuter(ecnComments, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public void saveECRCheckData(Map<String, Boolean> ecrChecks) throws InvokeException {
		try {
			new CheckEcrExecuter(ecrChecks, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public void saveECRCommentData(Map<String, String> ecrComments) throws InvokeException {
		try {
			new CommentEcrExecuter(ecrComments, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public void saveDWGCheckData(Map<PartPK, Boolean> dwgChecks) throws InvokeException {
		try {
			new CheckDWGExecuter(dwgChecks, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public void saveDWGCommentData(Map<PartPK, String> dwgComments) throws InvokeException {
		try {
			new CommentDwgExecuter(dwgComments, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public void batchUpdatePartWithOnhands(Map<PartPK, HashSet<PartOnhandVO>> allPartWithOnhands) throws InvokeException {
		try {
			// The map of part key to onhand sets goes to a single batch executer.
			new BatchUpdatePartOnhandsExecuter(allPartWithOnhands, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<EngineeringChangeDocumentVO> uploadOrUpdateFTPECNDoc(MiscDocAgent agent) throws InvokeException {
		try {
			// The executer returns Object, so the generic cast is unchecked; a wrong element type
			// shows only when the caller reads the collection.
			return (Collection<EngineeringChangeDocumentVO>) new FTPECDocUploadExecuter(agent, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public byte[] downloadFTPECNDoc(MiscDocAgent agent) throws InvokeException {
		try {
			// The document bytes come back as the executer's Object, cast to byte[].
			return (byte[]) new FTPECDocDownloadExecuter(agent, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<EngineeringChangeDocumentVO> deleteFTPECNDoc(MiscDocAgent agent) throws InvokeException {
		try {
			return (Collection<EngineeringChangeDocumentVO>) new FTPECDocDeleteExecuter(agent, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public byte[] downloadFTPECRDoc(MiscDocAgent agent) throws InvokeException {
		try {
			return (byte[]) new FTPECRDocDownloadExecuter(agent, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<EngineeringChangeRequestDocumentVO> deleteFTPECRDoc(MiscDocAgent agent) throws InvokeException {
		try {
			return (Collection<EngineeringChangeRequestDocumentVO>) new FTPECRDocDeleteExecuter(agent, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public void uploadPartPicture(MiscDocAgent agent) throws InvokeException {
		try {
			// The upload and delete calls for part pictures discard the executer's result.
			new FTPPartPictureUploadExecuter(agent, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public void deletePartPicture(MiscDocAgent agent) throws InvokeException {
		try {
			new FTPPartPictureDeleteExecuter(agent, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public BB2Picture downloadMainPartPicture(MiscDocAgent agent) throws InvokeException {
		try {
			// The main picture comes back as a BB2Picture, and the list of all pictures below as a
			// List.
			return (BB2Picture) new FTPPartPictureDownloadMainExecuter(agent, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public List<BB2Picture> downloadAllPartPictureByPk(MiscDocAgent agent) throws InvokeException {
		try {
			// the executer makes its FTP handler only for an agent with a control number, as the scheduler sets it
			agent.setControlNumber(1L);
			// The caller's agent keeps control number 1 after this call.
			return (List<BB2Picture>) new FTPPartPictureDownloadAllExecuter(agent, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public PartVO findPart(PartPK pk) throws InvokeException {
		try {
			PartVO vo = new PartDao(getBB2Account()).getPartByPk(pk);
			// the part's last PO line, as the cost-variance list reads it
			PurchaseOrderItem poi = vo == null || vo.getPartInventory() == null ? null
					: new PurchaseOrderDao(getBB2Account()).getLastPurchaseOrderByPart(new BB2Part(pk, "INVENTORY"), null);
			// The last purchase fields are filled only when the part, its inventory and a PO line
			// all exist; otherwise the inventory keeps what getPartByPk loaded. The PO lookup uses
			// the part key with "INVENTORY" and a null second argument.
			if (poi != null) {
				PartInventoryVO inventory = vo.getPartInventory();
				// The unit cost and the PO and line numbers all come from the same PO line.
				inventory.setLastPurchaseCost(poi.getCostPerUnit());
				inventory.setLastPurchaseOrderNumber(poi.getPk().getPurchaseOrderNumber());
				inventory.setLastPurchaseOrderItemNumber(poi.getPk().getPurchaseOrderItemNumber());
			}
			// vo is null when no part matches the key.
			return vo;
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * A key without a part type asks for the part number in any type.
	 */
	public boolean isPartExist(PartPK pk) throws InvokeException {
		try {
			PartDao dao = new PartDao(getBB2Account());
			// A null or blank type (for example " ", which trims to "") turns the check into a
			// search by part number across types, which is true when any row comes back; otherwise
			// isPartExistent checks the exact key.
			if (pk.getPartType() == null || pk.getPartType().trim().equals("")) {
				return !dao.findPartsByPartNumber(pk.getPartNumber()).isEmpty();
			}
			return dao.isPartExistent(pk);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public PartWithOnhandsVO getPartWithOnhands(PartPK pk) throws InvokeException {
		try {
			return new PartDao(getBB2Account()).getPartWithOnhands(pk);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<PartVO> findPartPKByMpn(String mpn) throws InvokeException {
		try {
			// Despite the name, findPartPKByMpn returns full PartVOs, as does
			// findPartPKByPartNumber.
			return new PartDao(getBB2Account()).findPartsByMpn(mpn);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<PartVO> findPartPKByPartNumber(String partNumber) throws InvokeException {
		try {
			return new PartDao(getBB2Account()).findPartsByPartNumber(partNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<PartVO> findPartsByPK(PartPK pk, int firstIndex, int maxLength) throws InvokeException {
		try {
			// This is a paged search by key; getPartsCountByPK gives its total.
			return new PartDao(getBB2Account()).findPartsByPK(pk, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getPartsCountByPK(PartPK pk) throws InvokeException {
		try {
			return new PartDao(getBB2Account()).getPartsCountByPK(pk);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<PartDwgDisposeListResult> findPartWithoutDWG(String pnLike, String partType, String checkStatus, int firstIndex, int maxLength) throws InvokeException {
		try {
			// checkStatus passes through along with the pattern and type; the count below takes
			// the same three.
			return new PartDao(getBB2Account()).findPartWithoutDWG(pnLike, partType, checkStatus, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getPartCountWithoutDWG(String pnLike, String partType, String checkStatus) throws InvokeException {
		try {
			return new PartDao(getBB2Account()).getPartCountWithoutDWG(pnLike, partType, checkStatus);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<PartBasicInfo> findPartsByPartLike(String pnRegex, String partType, int firstIndex, int maxLength) throws InvokeException {
		try {
			// findPartBasicInfos takes a deleted flag first, then eleven filters in the order
			// findPartsByPartAndDesc passes them: part from, part to, type, description, model,
			// commodityCode, productCode, engGroup, securityLevel and makeBuy. Here only the
			// number pattern and the type are set.
			return new PartDao(getBB2Account()).findPartBasicInfos(false, pnRegex, null, partType, null, null, null, null, null, null, null, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getPartsCountByPartLike(String pnRegex, String partType) throws InvokeException {
		try {
			return new PartDao(getBB2Account()).getPartBasicInfosCount(false, pnRegex, null, partType, null, null, null, null, null, null, null);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<PartBasicInfo> findPartsWithDeleted(int firstIndex, int maxLength) throws InvokeException {
		try {
			// This is the only call in the bean with the first flag true, and it sets no filters.
			return new PartDao(getBB2Account()).findPartBasicInfos(true, null, null, null, null, null, null, null, null, null, null, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getPartsWithDeletedCount() throws InvokeException {
		try {
			return new PartDao(getBB2Account()).getPartBasicInfosCount(true, null, null, null, null, null, null, null, null, null, null);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The language is the account's own, with which the descriptions are read.
	 */
	public List<PartBasicInfo> findPartsByPartAndDesc(String partFrom, String partTo, String partType, String description, String model, String commodityCode, String productCode, String languageCode, String engGroup, String securityLevel, String makeBuy, int firstIndex, int maxLength) throws InvokeException {
		try {
			// engGroup, securityLevel and makeBuy follow productCode in the DAO call, and the
			// count below uses the same order.
			return new PartDao(getBB2Account()).findPartBasicInfos(false, partFrom, partTo, partType, description, model, commodityCode, productCode, engGroup, securityLevel, makeBuy, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getPartsCountByPartAndDesc(String partFrom, String partTo, String partType, String description, String model, String commodityCode, String productCode, String languageCode, String engGroup, String securityLevel, String makeBuy) throws InvokeException {
		try {
			return new PartDao(getBB2Account()).getPartBasicInfosCount(false, partFrom, partTo, partType, description, model, commodityCode, productCode, engGroup, securityLevel, makeBuy);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The language is the account's own, with which the descriptions are read.
	 */
	public List<PartBasicInfo> findPartsCost(String partFrom, String partTo, String partType, String languageCode, int firstIndex, int maxLength) throws InvokeException {
		try {
			// findPartsCost gets the range, the type and the paging values.
			return new PartDao(getBB2Account()).findPartsCost(partFrom, partTo, partType, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getPartsCostCount(String partFrom, String partTo, String partType) throws InvokeException {
		try {
			// The cost count uses getPartBasicInfosCount with the same range and type and the flag
			// false, not a cost-specific count.
			return new PartDao(getBB2Account()).getPartBasicInfosCount(false, partFrom, partTo, partType, null, null, null, null, null, null, null);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public BillOnHandWithPartInfoResult getBillOnHandWithPartInfoResultByBillPk(BillPK billPk, String languageCode) throws InvokeException {
		try {
			// The two-argument overload passes null for locationPrefix.
			return new BillDao(getBB2Account()).getBillOnHandWithPartInfoResultByBillPk(billPk, languageCode, null);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<BillWithPartInfoResult> findBillswithPartInfoByBillNumberLike(boolean isCreatedDate, Date fromDate, Date toDate, String bnRegex, String billType, String languageCode, boolean isPFEP, String lastChangeUser, String origin, String status, int firstIndex, int maxLength) throws InvokeException {
		try {
			// All filters pass through; the count omits languageCode and the paging values.
			return new BillDao(getBB2Account()).findBillsWithPartInfo(isCreatedDate, fromDate, toDate, bnRegex, billType, languageCode, isPFEP, lastChangeUser, origin, status, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getBillsCountByBillNumberLike(boolean isCreatedDate, Date fromDate, Date toDate, String bnRegex, String billType, boolean isPFEP, String lastChangeUser, String origin, String status) throws InvokeException {
		try {
			return new BillDao(getBB2Account()).getFindBillsWithPartInfoCount(isCreatedDate, fromDate, toDate, bnRegex, billType, isPFEP, lastChangeUser, origin, status);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public void updateSaleableFlag(PartPK pk, boolean saleable, boolean salesDrawing) throws InvokeException {
		try {
			PartDao dao = new PartDao(getBB2Account());
			// This is a read-modify-write on the persistent Part: both flags become "Y" or "N"
			// from the booleans, the change date is set to now, and the whole row goes back
			// through updatePart.
			Part po = dao.getPartPoByPk(pk);
			po.setSaleable(saleable ? "Y" : "N");
			po.setSalesDrawing(salesDrawing ? "Y" : "N");
			po.setLastChangeDate(new Date());
			dao.updatePart(po);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public void resetBB2PartAvgCost(BB2Part part) throws InvokeException {
		try {
			// The average cost is reset by CommonUtil.resetAvgCost with this account.
			CommonUtil.resetAvgCost(part, getBB2Account());
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public EngineeringChangeRequestVO updateECRequest(EngineeringChangeRequestVO vo) throws InvokeException {
		try {
			// Request and change updates go through executers and return the VO each gives back.
			return (EngineeringChangeRequestVO) new UpdateEcrExecuter(vo, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public EngineeringChangeVO updateEngineeringChange(EngineeringChangeVO vo) throws InvokeException {
		try {
			return (EngineeringChangeVO) new UpdateEcnExecuter(vo, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * A new request of the part, numbered by the server.
	 */
	public EngineeringChangeRequestVO addECRequest(EngineeringChangeRequestVO vo) throws InvokeException {
		try {
			ECRequestDao dao = new ECRequestDao(getBB2Account());
			// The request is created from the part key and the session user's name, with the DAO's
			// flag false; at this step only the part number and type are taken from vo.
			EngineeringChangeRequestVO ecr = dao.addECRequest(new PartPK(vo.getPartNumber(), vo.getPartType()), getBB2Account().getUserName(), false);
			// the request just stored is the one of this session
			EngineeringChangeRequest po = dao.getECRequestPo(ecr.getEngineeringChangeRequestNumber());
			// The new request's number finds its stored row, which then gets the BOM flag from vo.
			po.setEcrBelongsBom(vo.getEcrBelongsBom());
			// a part of the inventory, as its wizard reads the part's description and revision
			po.setPartFrom(Constant.PartFrom.filter(vo.getPartFrom()));
			// This update writes the BOM flag and the filtered part-from value back through the
			// DAO.
			dao.updateECRequestPo(po);
			// The returned VO is patched with the same values so the caller sees what was stored;
			// partFrom is taken from po, after Constant.PartFrom.filter, not from vo's raw value.
			ecr.setEcrBelongsBom(vo.getEcrBelongsBom());
			ecr.setPartFrom(po.getPartFrom());
			return ecr;
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<EngineeringChangeRequestDocumentVO> uploadOrUpdateFTPECRDoc(MiscDocAgent agent) throws InvokeException {
		try {
			return (List<EngineeringChangeRequestDocumentVO>) new FTPECRDocUploadExecuter(agent, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public EngineeringSharingVO addEngineeringSharing(EngineeringSharingVO engineeringSharingVO) throws InvokeException {
		try {
			// Sharing records are added, listed by company name and counted through
			// EngineeringSharingDao.
			return new EngineeringSharingDao(getBB2Account()).addEngineeringSharing(engineeringSharingVO);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public PartVO addPart(PartVO vo) throws InvokeException {
		try {
			// The executer gets the VO and also its number, type, revision, engGroup and
			// description as separate arguments, and returns the new key.
			PartPK pk = (PartPK) new AddPartExecuter(vo, vo.getPk().getPartNumber(), vo.getPk().getPartType(), vo.getRevision(),
					vo.getEngGroup(), vo.getDescription(), getBB2Account()).execute();
			// The part is read back by that key, so the result reflects the stored row rather than
			// the input VO.
			return new PartDao(getBB2Account()).getPartByPk(pk);
		} catch (BizException e) {
			throw new InvokeException(e);
		} catch (DBAccessException e) {
			// Both the executer's and the DAO's exceptions are wrapped the same way.
			throw new InvokeException(e);
		}
	}

	public UnitVO addUnit(UnitVO vo) throws InvokeException {
		try {
			return new UnitDao(getBB2Account()).addUnit(vo);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<EngineeringSharingImportLogVO> findEngineeringSharingImportLogs(String partNumber, String partType, Date startDate, Date endDate, String status, String importType, String importDataType, String ecnNumber, int firstIndex, int maxLength) throws InvokeException {
		try {
			return new EngineeringSharingDao(getBB2Account()).findEngineeringSharingImportLogs(partNumber, partType, startDate, endDate, status, importType, importDataType, ecnNumber, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List findEngineeringSharingsByCompanyName(String companyName, int firstIndex, int maxLength) throws InvokeException {
		try {
			return new EngineeringSharingDao(getBB2Account()).findEngineeringSharingsByCompanyName(companyName, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List findPartVendorsByPartPk(PartPK pk) throws InvokeException {
		try {
			return new PartDao(getBB2Account()).findPartVendorsByPartPk(pk);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getAllDwfDrawingsCount() throws InvokeException {
		try {
			return new EngineeringDrawingDao(getBB2Account()).getAllDwfDrawingsCount();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getDwfDrawingsUploadedCountInMonth(Date date) throws InvokeException {
		try {
			// The date picks the month whose uploads are counted.
			return new EngineeringDrawingDao(getBB2Account()).getDwfDrawingsUploadedCountInMonth(date);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getEngineeringSharingByCompanyNameCount(String companyName) throws InvokeException {
		try {
			return new EngineeringSharingDao(getBB2Account()).getEngineeringSharingByCompanyNameCount(companyName);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getEngineeringSharingImportLogsCount(String partNumber, String partType, Date startDate, Date endDate, String status, String importType, String importDataType, String ecnNumber) throws InvokeException {
		try {
			return new EngineeringSharingDao(getBB2Account()).getEngineeringSharingImportLogsCount(partNumber, partType, startDate, endDate, status, importType, importDataType, ecnNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public boolean isEngGroupUserExist(EngGroupUserPK pk) throws InvokeException {
		try {
			return new PartDao(getBB2Account()).isEngGroupUserExist(pk);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public boolean isEngineeringSharingExist(String companyId) throws InvokeException {
		try {
			return new EngineeringSharingDao(getBB2Account()).isEngineeringSharingExist(companyId);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public boolean isUnitExist(String unitName) throws InvokeException {
		try {
			return new UnitDao(getBB2Account()).isUnitExist(unitName);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public void updatePartTypeByPartPk(PartPK pk, String newPartType) throws InvokeException {
		try {
			// The part type is changed for the part found by the old key.
			new PartDao(getBB2Account()).updatePartTypeByPartPk(pk, newPartType);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public void updatePartWithOnhands(PartWithOnhandsVO vo) throws InvokeException {
		try {
			new PartDao(getBB2Account()).updatePartWithOnhands(vo);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<PartBasicInfo> findPartsByDescContain(String text, String languageCode, int firstIndex, int maxLength) throws InvokeException {
		try {
			// findPartBasicInfosBy takes a field code and a match mode, for example "DESC" with
			// "CONTAIN", "START" or "WORDS"; each count partner passes the same pair, so totals
			// match pages.
			return new PartDao(getBB2Account()).findPartBasicInfosBy("DESC", "CONTAIN", text, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getPartsCountByDescContain(String text, String languageCode) throws InvokeException {
		try {
			return new PartDao(getBB2Account()).getPartBasicInfosCountBy("DESC", "CONTAIN", text);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<PartBasicInfo> findPartsByDescStartWith(String text, String languageCode, int firstIndex, int maxLength) throws InvokeException {
		try {
			return new PartDao(getBB2Account()).findPartBasicInfosBy("DESC", "START", text, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getPartsCountByDescStartWith(String text, String languageCode) throws InvokeException {
		try {
			return new PartDao(getBB2Account()).getPartBasicInfosCountBy("DESC", "START", text);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<PartBasicInfo> findPartsByDescGoogleStyle(String text, String languageCode, int firstIndex, int maxLength) throws InvokeException {
		try {
			return new PartDao(getBB2Account()).findPartBasicInfosBy("DESC", "WORDS", text, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getPartsCountByDescGoogleStyle(String text, String languageCode) throws InvokeException {
		try {
			return new PartDao(getBB2Account()).getPartBasicInfosCountBy("DESC", "WORDS", text);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<PartBasicInfo> findPartsByPartNumberContain(String text, String languageCode, int firstIndex, int maxLength) throws InvokeException {
		try {
			// "PN" is used only with "CONTAIN".
			return new PartDao(getBB2Account()).findPartBasicInfosBy("PN", "CONTAIN", text, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getPartsCountByPartNumberContain(String text, String languageCode) throws InvokeException {
		try {
			return new PartDao(getBB2Account()).getPartBasicInfosCountBy("PN", "CONTAIN", text);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<PartBasicInfo> findPartsByMfrIDStartWith(String text, String languageCode, int firstIndex, int maxLength) throws InvokeException {
		try {
			// "MFR_ID" is used with "START"; "MFR_PART" is used with both "CONTAIN" and "START".
			return new PartDao(getBB2Account()).findPartBasicInfosBy("MFR_ID", "START", text, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getPartsCountByMfrIDStartWith(String text, String languageCode) throws InvokeException {
		try {
			return new PartDao(getBB2Account()).getPartBasicInfosCountBy("MFR_ID", "START", text);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<PartBasicInfo> findPartsByMfrPartContain(String text, String languageCode, int firstIndex, int maxLength) throws InvokeException {
		try {
			return new PartDao(getBB2Account()).findPartBasicInfosBy("MFR_PART", "CONTAIN", text, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getPartsCountByMfrPartContain(String text, String languageCode) throws InvokeException {
		try {
			return new PartDao(getBB2Account()).getPartBasicInfosCountBy("MFR_PART", "CONTAIN", text);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<PartBasicInfo> findPartsByMfrPartStartWith(String text, String languageCode, int firstIndex, int maxLength) throws InvokeException {
		try {
			return new PartDao(getBB2Account()).findPartBasicInfosBy("MFR_PART", "START", text, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getPartsCountByMfrPartStartWith(String text, String languageCode) throws InvokeException {
		try {
			return new PartDao(getBB2Account()).getPartBasicInfosCountBy("MFR_PART", "START", text);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<PartBasicInfo> findPartsOnHold(String languageCode, int firstIndex, int maxLength) throws InvokeException {
		try {
			// The "HOLD", "BOM" and "WI" selections pass null for mode and text, so the field code
			// alone chooses the rows.
			return new PartDao(getBB2Account()).findPartBasicInfosBy("HOLD", null, null, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getPartsOnHoldCount() throws InvokeException {
		try {
			return new PartDao(getBB2Account()).getPartBasicInfosCountBy("HOLD", null, null);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<PartBasicInfo> findPartsWithBOM(String languageCode, int firstIndex, int maxLength) throws InvokeException {
		try {
			return new PartDao(getBB2Account()).findPartBasicInfosBy("BOM", null, null, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getPartsWithBOMCount() throws InvokeException {
		try {
			return new PartDao(getBB2Account()).getPartBasicInfosCountBy("BOM", null, null);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<PartBasicInfo> findPartsWithWI(String languageCode, int firstIndex, int maxLength) throws InvokeException {
		try {
			return new PartDao(getBB2Account()).findPartBasicInfosBy("WI", null, null, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getPartsWithWICount() throws InvokeException {
		try {
			return new PartDao(getBB2Account()).getPartBasicInfosCountBy("WI", null, null);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public PartVO copyPart(PartPK pk, String rev, String partUnit, String description, PartPK oldPk, boolean onlyChangeParType) throws InvokeException {
		try {
			// The onlyChangeParType flag and the old key pass on to the copy executer, whose
			// result is cast to PartVO.
			return (PartVO) new CopyPartExecuter(pk, rev, partUnit, description, oldPk, onlyChangeParType, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public void updatePartEngGroupAndLevel(PartPK pk, String engGroup, String levelId) throws InvokeException {
		try {
			new UpdatePartEngGroupAndLevelExecuter(pk, engGroup, levelId, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public int batchUpdateEngGroup(String partFrom, String partTo, String partType, String engGroup) throws InvokeException {
		try {
			// The legal name of the account is passed as the changing user, and the int returned
			// is the DAO's count.
			return new PartDao(getBB2Account()).batchUpdateEngGroup(partFrom, partTo, partType, engGroup, CommonUtil.getLegalName(getBB2Account()));
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public void deletePartSecurityLevel(String levelId) throws InvokeException {
		try {
			new DeletePartSecurityLevelExecuter(levelId, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public void deleteEngineeringSharing(String shareId) throws InvokeException {
		try {
			new DeleteEngineeringSharingExecuter(shareId, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<EngineeringChangeListResult> findEngineeringChangeByPartLike(String pnRegex, String partType, String languageCode, int firstIndex, int maxLength) throws InvokeException {
		try {
			return new EngineeringChangeDao(getBB2Account()).findEngineeringChangeByPartLike(pnRegex, partType, languageCode, false, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getEngineeringChangesCountByPartLike(String pnRegex, String partType) throws InvokeException {
		try {
			return new EngineeringChangeDao(getBB2Account()).getEngineeringChangesCountByPartLike(pnRegex, partType, false);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public PartMaterialVO getPartMaterial(PartPK pk) throws InvokeException {
		try {
			return new PartMaterialDao(getBB2Account()).getPartMaterialByPk(pk);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The traceable level of the part set to the one given.
	 */
	public PartTraceableInfoResult updatePartTraceable(PartPK pk, Byte traceableLevel) throws InvokeException {
		try {
			// The current traceable record is read, only its level is changed, and the whole
			// record is saved through the executer, so the other fields stay as read.
			PartTraceableInfoResult info = new TraceableDao(getBB2Account()).findPartTraceableByPk(pk);
			info.setTraceableLevel(traceableLevel);
			return (PartTraceableInfoResult) new UpdatePartTraceableExecuter(info, getBB2Account()).execute();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		} catch (BizException e) {
			// The DAO read and the executer each have their own catch, both wrapped in
			// InvokeException.
			throw new InvokeException(e);
		}
	}

	/**
	 * The parts whose flag ("BOM", "WI", else the drawing flag) disagrees with what is kept.
	 */
	public Collection<PartToAuditFlagResult> findPartToAuditFlagResults(String flag, String pnLike) throws InvokeException {
		try {
			// The flag is compared case-sensitively with the constant first, so null is allowed.
			// "BOM" and "WI" pick their executers, and anything else, for example "bom" or null,
			// goes to the drawing audit.
			if ("BOM".equals(flag)) {
				return (Collection<PartToAuditFlagResult>) new GetPartToAuditBOMExecuter(pnLike, getBB2Account()).execute();
			} else if ("WI".equals(flag)) {
				return (Collection<PartToAuditFlagResult>) new GetPartToAuditWIExecuter(pnLike, getBB2Account()).execute();
			}
			return (Collection<PartToAuditFlagResult>) new GetPartToAuditDrawingExecuter(pnLike, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Turns over the flag ("BOM", "WI", else the drawing flag) of the part.
	 */
	public void reversePartFlag(String flag, PartPK pk) throws InvokeException {
		try {
			PartDao dao = new PartDao(getBB2Account());
			// This uses the same dispatch as findPartToAuditFlagResults: "BOM", "WI", else the
			// drawing flag.
			if ("BOM".equals(flag)) {
				dao.reversePartBOM(pk);
			} else if ("WI".equals(flag)) {
				dao.reversePartWI(pk);
			} else {
				dao.reversePartDWG(pk);
			}
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public void deleteUnit(long id) throws InvokeException {
		try {
			// Only the id is set on the VO handed to deleteUnit.
			UnitVO vo = new UnitVO();
			vo.setId(id);
			new UnitDao(getBB2Account()).deleteUnit(vo);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The drawings of the part number itself; revMismatch keeps those whose revision differs from the part.
	 */
	public List findPartDwfFullMatch(String partNumber, String partType, String partFrom, String description, boolean revMismatch, int firstIndex, int maxLength) throws InvokeException {
		try {
			// revMismatch true becomes Boolean.TRUE and false becomes null, so Boolean.FALSE is
			// never sent. The fourth argument is null and the seventh is true in both FullMatch
			// methods.
			return new EngineeringDrawingDao(getBB2Account()).findPartDwf(partNumber, partType, partFrom, null, description, revMismatch ? Boolean.TRUE : null, true, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getPartDwfCountFullMatch(String partNumber, String partType, String partFrom, String description, boolean revMismatch) throws InvokeException {
		try {
			// The count maps revMismatch the same way as the find, so the count and the pages
			// agree.
			return new EngineeringDrawingDao(getBB2Account()).getPartDwfCount(partNumber, partType, partFrom, null, description, revMismatch ? Boolean.TRUE : null, true);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public PartDwfVO downloadPartDwf(PartDwfPK pk) throws InvokeException {
		try {
			// The drawing VO is read by its key from EngineeringDrawingDao.getPartDwf.
			return new EngineeringDrawingDao(getBB2Account()).getPartDwf(pk);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<EngGroupUserVO> findEngGroupUsers(String engGroupLike, int firstIndex, int maxLength) throws InvokeException {
		try {
			// Engineering group users are listed by a group pattern and counted with the same
			// pattern below.
			return new PartDao(getBB2Account()).findEngGroupUsers(engGroupLike, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getEngGroupUsersCount(String engGroupLike) throws InvokeException {
		try {
			return new PartDao(getBB2Account()).getEngGroupUsersCount(engGroupLike);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public void addEngGroupUser(EngGroupUserVO vo) throws InvokeException {
		try {
			// Engineering group users are added by VO and deleted by EngGroupUserPK through
			// PartDao.
			new PartDao(getBB2Account()).addEngGroupUser(vo);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public void deleteEngGroupUser(EngGroupUserPK pk) throws InvokeException {
		try {
			new PartDao(getBB2Account()).deleteEngGroupUser(pk);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<PartSecurityLevelVO> findAllPartSecurityLevel(int firstIndex, int maxLength) throws InvokeException {
		try {
			// Security levels and part categories are paged with count partners;
			// deletePartSecurityLevel goes through an executer instead.
			return new PartDao(getBB2Account()).findAllPartSecurityLevel(firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getAllPartSecurityLevelCount() throws InvokeException {
		try {
			return new PartDao(getBB2Account()).getAllPartSecurityLevelCount();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<PartCatagoryPK> findAllPartCatagory(int firstIndex, int maxLength) throws InvokeException {
		try {
			return new PartDao(getBB2Account()).findAllPartCatagory(firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getAllPartCatagoryCount() throws InvokeException {
		try {
			return new PartDao(getBB2Account()).getAllPartCatagoryCount();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public void deletePartCatagory(PartCatagoryPK pk) throws InvokeException {
		try {
			new PartDao(getBB2Account()).deletePartCatagory(pk);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<ListPriceLogVO> findListPriceLogs(String partNumber, Date from, Date to, int firstIndex, int maxLength) throws InvokeException {
		try {
			// List price logs are filtered by part number and date range; the count takes the same
			// three values.
			return new PartDao(getBB2Account()).findListPriceLogs(partNumber, from, to, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getListPriceLogsCount(String partNumber, Date from, Date to) throws InvokeException {
		try {
			return new PartDao(getBB2Account()).getListPriceLogsCount(partNumber, from, to);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int batchUpdateListPrice(String partFrom, String partTo, String partType, BigDecimal percent) throws InvokeException {
		try {
			// percent passes unchanged together with the account's legal name, and the int
			// returned is the DAO's count.
			return new PartDao(getBB2Account()).batchUpdateListPrice(partFrom, partTo, partType, percent, CommonUtil.getLegalName(getBB2Account()));
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public PartMaterialVO updatePartMaterial(PartMaterialVO partMaterialVo) throws InvokeException {
		try {
			// The material update executer's result is cast to PartMaterialVO.
			return (PartMaterialVO) new UpdatePartMaterialExecuter(partMaterialVo, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * A new BOM (the add wizard's) gets its header here, when its part exists and it has items.
	 */
	public BillVO updateBill(BillVO vo) throws InvokeException {
		try {
			BillDao dao = new BillDao(getBB2Account());
			BillPK pk = vo.getPk();
			// A header is added only when all three conditions hold: vo has items, no bill with
			// this key exists, and a part exists whose number and type equal the bill's number and
			// type. For example, key (P200, MFG) with three items, no bill and part P200/MFG
			// present gives a new header.
			if (!vo.getBillItem().isEmpty() && !dao.isBillExistent(pk)
					&& new PartDao(getBB2Account()).isPartExistent(new PartPK(pk.getBillNumber(), pk.getBillType()))) {
				bb.access.po.Bill po = new bb.access.po.Bill();
				// The header gets a fresh BillPK copied from the VO's key rather than the VO's own
				// object.
				po.setPk(new BillPK(pk.getBillNumber(), pk.getBillType()));
				dao.addBill(po);
			}
			// The BOM executer runs in every case, after the header step, so any header added
			// above is in place when it runs.
			return (BillVO) new UpdateBomExecuter(vo, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		} catch (DBAccessException e) {
			// The DAO's DBAccessException from the header step is wrapped like the executer's
			// BizException.
			throw new InvokeException(e);
		}
	}
}
