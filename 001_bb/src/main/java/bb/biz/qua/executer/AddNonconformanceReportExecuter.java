/*
 * Validates one non-conformance report and saves it, then attaches earlier pictures to it. The
 * constructor appends checkers and filters to the chain in a fixed order: part presence, upcasing
 * and legality, part type and source defaults, existence checks chosen by source, then user and
 * report defaults. It keeps the value object and picture ids in fields. execute writes the report
 * through NonConformanceDao, re-points each picture at the new number and returns that number.
 */
package bb.biz.qua.executer;

import bb.access.dao.NonConformanceDao;
import bb.access.po.NCRPicture;
import bb.biz.Executer;
import bb.biz.common.DefaultPartFromFilter;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.eng.checker.LegalPartNumberChecker;
import bb.biz.eng.checker.PartDeletedChecker;
import bb.biz.eng.checker.PartExistChecker;
import bb.biz.eng.checker.PartTypeNullEmptyFilter;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.biz.man.tool.checker.ToolExistChecker;
import bb.biz.man.tool.checker.ToolInactiveChecker;
import bb.biz.qua.checker.NewNonConformanceReportFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.NonConformanceReportVO;
import bb.common.PartPK;
import bb.common2.BB2Account;

import java.util.Date;
import java.util.HashSet;

/**
 * Adds a non-conformance report: the part is checked and upcased, the number, dates and part
 * description come from NewNonConformanceReportFilter; pictures uploaded before the report existed
 * are then tied to it. Returns the new report number.
 */
public class AddNonconformanceReportExecuter extends Executer {

	private NonConformanceReportVO vo;

	/**
	 * Ids of pictures stored before the report existed. This may be null, as the shorter
	 * constructor passes, and then no picture is touched.
	 */
	private HashSet<Integer> pictures;

	public AddNonconformanceReportExecuter(NonConformanceReportVO ncrVo, BB2Account account) throws BizException {
		this(ncrVo, null, account);
	}

	public AddNonconformanceReportExecuter(NonConformanceReportVO ncrVo, HashSet<Integer> pictures, BB2Account account) throws BizException {
		setAccount(account);
		append(new NotNullChecker("NCR_VO", ncrVo))
			.append(new NotEmptyStringChecker("PART_NUMBER", ncrVo.getPartNumber()))
			.append(new ToUpcaseTextFilter(ncrVo, "PART_NUMBEER", "setPartNumber", ncrVo.getPartNumber()))
			.append(new LegalPartNumberChecker("PART_NUMBER", ncrVo.getPartNumber()))
			.append(new PartTypeNullEmptyFilter(ncrVo, "PART_TYPE", "setPartType", ncrVo.getPartType()))
			.append(new ToUpcaseTextFilter(ncrVo, "PART_TYPE", "setPartType", ncrVo.getPartType()))
			.append(new DefaultPartFromFilter(ncrVo, "PART_FROM", "setPartFrom", ncrVo.getPartFrom()))
			.append(new ToUpcaseTextFilter(ncrVo, "PART_FROM", "setPartFrom", ncrVo.getPartFrom()));

		// The part number "NA" in any case skips the existence checks; any source other than
		// "INVENTORY" is checked as a tool.
		PartPK partPk = new PartPK(ncrVo.getPartNumber(), ncrVo.getPartType());
		if (!ncrVo.getPartNumber().equalsIgnoreCase("NA")) {
			if (ncrVo.getPartFrom().equalsIgnoreCase("INVENTORY"))
				append(new PartExistChecker("PARTPK", partPk)).append(new PartDeletedChecker("PARTPK", partPk));
			else
				append(new ToolExistChecker("PARTPK", partPk)).append(new ToolInactiveChecker("TOOL", partPk));
		}

		append(new UserNameToTrueNameFilter(ncrVo, "USER_NAME", "setLastChangeUser", getUserName()))
			.append(new NewNonConformanceReportFilter(ncrVo, "DEFAULT_FILTER"));
		// The change date is stamped when the executer is built, not when execute runs.
		ncrVo.setLastChangeDate(new Date());
		// The author is copied from whatever lastChangeUser holds when this line runs.
		ncrVo.setEnteredBy(ncrVo.getLastChangeUser());

		this.vo = ncrVo;
		this.pictures = pictures;
	}

	public Object execute() throws BizException {
		try {
			NonConformanceDao dao = new NonConformanceDao(getAccount());
			// addNCR returns the saved report. Its number is used both to link the pictures and as
			// the result.
			NonConformanceReportVO result = dao.addNCR(vo);
			if (pictures != null) {
				for (Integer ii : pictures) {
					// Null ids in the set are skipped. An id with no stored picture is ignored
					// rather than failing the save.
					if (ii == null)
						continue;
					NCRPicture picture = dao.getNCRPicturePO(Long.valueOf(ii.longValue()));
					if (picture != null) {
						picture.setNcrNumber(result.getNcrNumber());
						dao.updateNCRPicture(picture);
					}
				}
			}
			// The caller gets only the report number, not the saved object.
			return result.getNcrNumber();
		} catch (DBAccessException dae) {
			// Any database failure, during the insert or a picture update, is reported as a save
			// error under the key NCR.
			throw new BizException(dae, "NCR", BIZReason.SAVE_TO_DB_ERROR);
		}
	}
}
