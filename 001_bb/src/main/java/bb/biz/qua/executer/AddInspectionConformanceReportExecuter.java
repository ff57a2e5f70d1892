/*
 * Builds and stores an inspection conformance report. The constructor appends null and user-name
 * filters, marks the report OPEN, and then rebuilds each report item. Each item gets a set of
 * check rows, taken first from the part inspections stored for its part number, type and source
 * and then from the items of the part's own inspection type, all numbered in one running sequence.
 * Each item is also stamped with inspector and check date. execute saves the assembled report
 * through NonConformanceDao.addICR and returns its ICR number.
 */
package bb.biz.qua.executer;

import bb.access.dao.NonConformanceDao;
import bb.access.dao.PartDao;
import bb.access.po.Part;
import bb.biz.Executer;
import bb.biz.common.NotNullChecker;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.biz.qua.checker.NewInspectionConformanceReportFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.InspectionConformanceReportItemCheckPK;
import bb.common.InspectionConformanceReportItemCheckVO;
import bb.common.InspectionConformanceReportItemPK;
import bb.common.InspectionConformanceReportItemVO;
import bb.common.InspectionConformanceReportVO;
import bb.common.InspectionTypeItemVO;
import bb.common.InspectionTypeVO;
import bb.common.PartInspectionVO;
import bb.common.PartPK;
import bb.common2.BB2Account;

import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class AddInspectionConformanceReportExecuter extends Executer{
	private InspectionConformanceReportVO vo = null;

	public AddInspectionConformanceReportExecuter(InspectionConformanceReportVO icrVo, BB2Account account) throws BizException {
		setAccount(account);
		append(new NotNullChecker("ICR_VO", icrVo))
		.append(new UserNameToTrueNameFilter(icrVo, "USER_NAME", "setLastChangeUser", getUserName()))
		.append(new UserNameToTrueNameFilter(icrVo, "USER_NAME", "setOrigin", getUserName()));

		append(new NewInspectionConformanceReportFilter(icrVo, "DEFAULT_FILTER"));
		icrVo.setStatus("OPEN");
		// The item set built here replaces the report's items at the end, so an empty or null
		// input collection leaves the report with an empty set.
		Set icrItems = new HashSet();
		try {
			Collection<InspectionConformanceReportItemVO> itemReport =  icrVo.getIcrItems();
			if (itemReport != null && itemReport.size() > 0) {
				Iterator itemIt = itemReport.iterator();
				while (itemIt.hasNext()) {
					Set icrItemChecks = new HashSet();
					InspectionConformanceReportItemVO itemResult = new InspectionConformanceReportItemVO();
					InspectionConformanceReportItemVO reportItem = (InspectionConformanceReportItemVO)itemIt.next();
					// itemResult is the caller's own item object, so its key and fields are
					// changed in place.
					itemResult = reportItem;
					InspectionConformanceReportItemPK itemPk = itemResult.getPk();
					// The item key takes the report's ICR number as it stands when the constructor
					// runs.
					itemPk.setIcrNumber(icrVo.getIcrNumber());
					// Numbering restarts at 1 for each item and keeps counting across both
					// sources. For example, three stored inspections give 001 to 003, and the
					// inspection type's items continue at 004.
					int itemNumber = 1;
					
					// Stored inspections are looked up by the item's part number, type and source,
					// with 0 and Integer.MAX_VALUE as the last two arguments.
					Collection<PartInspectionVO> partInspectionList = 
						(new NonConformanceDao(getAccount())).findPartInspectionByPartPk(reportItem.getPartNumber(),
								reportItem.getPartType(), reportItem.getPartFrom(), 0, Integer.MAX_VALUE);
					
					if (partInspectionList != null && partInspectionList.size() > 0) {
						Iterator it = partInspectionList.iterator();
						while(it.hasNext()) {
							PartInspectionVO pt = (PartInspectionVO)it.next();
							InspectionConformanceReportItemCheckVO itemVO = new InspectionConformanceReportItemCheckVO();
							InspectionConformanceReportItemCheckPK pk = new InspectionConformanceReportItemCheckPK();
							// Each check key repeats the report and item numbers and adds the
							// zero-padded running check number.
							pk.setIcrNumber(itemPk.getIcrNumber());
							pk.setIcrItemNumber(itemPk.getIcrItemNumber());
							pk.setItemNumber(this.getItemNumber(itemNumber));
							itemVO.setUnit(pt.getUnit());
							itemVO.setInspectProject(pt.getInspectProject());
							itemVO.setTechnolgyStandard(pt.getTechnolgyStandard());
							itemVO.setPk(pk);
							icrItemChecks.add(itemVO);
							itemNumber++;
						}					
					}
					//再追加零件inspection type中的检验项
					Set inspectionType = this.getPartInspectionType(new PartPK(reportItem.getPartNumber(), reportItem.getPartType()));
					// A null result means the part was not found or has no inspection type, so
					// only stored inspections are used.
					if (inspectionType != null && !inspectionType.isEmpty()) {
						Iterator<InspectionTypeItemVO> typeIter = inspectionType.iterator();
						while(typeIter.hasNext()) {
							InspectionTypeItemVO item = typeIter.next();
							InspectionConformanceReportItemCheckVO itemVO = new InspectionConformanceReportItemCheckVO();
							InspectionConformanceReportItemCheckPK pk = new InspectionConformanceReportItemCheckPK();
							pk.setIcrNumber(itemPk.getIcrNumber());
							pk.setIcrItemNumber(itemPk.getIcrItemNumber());
							pk.setItemNumber(this.getItemNumber(itemNumber));
							itemVO.setUnit(item.getUnit());
							itemVO.setInspectProject(item.getInspectProject());
							itemVO.setTechnolgyStandard(item.getTechnolgyStandard());
							itemVO.setPk(pk);
							icrItemChecks.add(itemVO);
							itemNumber++;
						}						
					}
					
					itemResult.setPk(itemPk);
					itemResult.setIcrItemChecks(icrItemChecks);
					itemResult.setInspector(getLegalName());
					itemResult.setDateCheck(new Date());
					icrItems.add(itemResult);
				}
			}
		} catch (DBAccessException dae) {
			// A lookup failure while items are being assembled is reported as SAVE_TO_DB_ERROR
			// under the IR key.
			throw new BizException(dae, "IR", BIZReason.SAVE_TO_DB_ERROR);
		}
		icrVo.setIcrItems(icrItems);
		this.vo = icrVo;
	}
	
	public Object execute() throws BizException {
		NonConformanceDao dao = new NonConformanceDao(getAccount());
		try {
			dao.addICR(vo);
			// The ICR number is read from the value object after addICR, so the caller receives
			// whatever number the object holds at that point.
			return vo.getIcrNumber();
		} catch (DBAccessException dae) {
			throw new BizException(dae, "IR", BIZReason.SAVE_TO_DB_ERROR);
		}
	}
	
	/**
	 * 获取零件的检验方式
	 */
	private Set getPartInspectionType(PartPK pk) throws BizException {
		// Loads the part by its key and returns null when the part is absent or its inspection
		// type is null or empty. Otherwise it returns the item set of that inspection type from
		// NonConformanceDao. Database errors become FIND_DB_ERROR.
		try {
			Part po = new PartDao(getAccount()).getPartPoByPk(pk);
			if (po == null) return null;
			String type = po.getInspectionType();
			if (type == null || "".equals(po.getInspectionType())) 
				return null;
			InspectionTypeVO typeVO = new NonConformanceDao(this.getAccount()).getInspectionType(type);
			return typeVO.getInspectionTypeItems();
		} catch (DBAccessException dae) {
			throw new BizException(dae, "IR", BIZReason.FIND_DB_ERROR);
		}
	}
	
	private String getItemNumber(int itemNumber) {
		// Pads by decimal length to at least three digits: 7 gives 007, 42 gives 042, 123 stays
		// 123 and 1000 stays 1000.
		int len = (itemNumber + "").trim().length();
		if (len == 1)
			return ("00" + itemNumber);
		else if (len == 2)
			return ("0" + itemNumber);
		else return ("" + itemNumber);
	}

}
