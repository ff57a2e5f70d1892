/*
 * Turns an existing engineering change request (ECR) into a new engineering change notice (ECN).
 * The constructor loads the ECR and its part, and rejects an ECR whose status is "NOT APPROVED", a
 * part that does not exist, or a part that already has an open ECN. It then fills the ECN from the
 * ECR and the part's current revision, and writes the ECN number back onto the ECR. execute saves
 * the ECR, inserts the ECN and returns the ECN number; database failures surface as BizException
 * with FIND_DB_ERROR.
 */
package bb.biz.eng.executer;

import bb.access.dao.ECRequestDao;
import bb.access.dao.EngineeringChangeDao;
import bb.access.dao.PartDao;
import bb.access.po.EngineeringChange;
import bb.access.po.EngineeringChangeRequest;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.eng.checker.EcrExistChecker;
import bb.biz.eng.checker.NewEngineeringChangeNumberFilter;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.common.BB2Part;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartBasicInfo;
import bb.common.PartPK;
import bb.common2.BB2Account;

import java.util.Date;

public class CopyEcrToEcnExecuter extends Executer {

	private ECRequestDao ecrDao = null;

	private EngineeringChange ecn = new EngineeringChange();

	private EngineeringChangeDao ecDao;

	/**
	 * Loaded in the constructor and changed there; execute writes it back.
	 */
	private EngineeringChangeRequest ecr = null;

	private PartDao pDao = null;
	private PartBasicInfo pinfo = null;

	public CopyEcrToEcnExecuter(String ecrNumber, BB2Account account)
			throws BizException {
		super(account);
		this.append(new NotEmptyStringChecker("ECR_NUMBER", ecrNumber)).append(
				new EcrExistChecker("ECR", ecrNumber));
		try {
			pDao = new PartDao(getAccount());
			ecrDao = new ECRequestDao(getAccount());
			ecr = ecrDao.getECRequestPo(ecrNumber);
			// A null disposition status is replaced, so the ECR that execute saves always carries
			// a value.
			if (ecr.getDispositionStatus() == null) {
				ecr.setDispositionStatus("NOT DISPOSED");
			}
			ecDao = new EngineeringChangeDao(getAccount());
			// The match ignores case, so "not approved" is rejected as well.
			if (ecr.getStatus().equalsIgnoreCase("NOT APPROVED"))
				throw new BizException("ECR",
						BIZReason.CAN_NOT_COPY_NOT_APPROVED_ECR);

			PartPK part = new PartPK(ecr.getPartNumber(), ecr.getPartType());
			pinfo = pDao.getPartBasicInfo(part);
			if (pinfo == null) {
				throw new BizException("PART", BIZReason.PART_NOT_EXIST, part
						.getPartNumber()
						+ "." + part.getPartType());
			}
			BB2Part bb2Part = new BB2Part(part,ecr.getPartFrom());
			String openECN = ecDao.getOpenECNFor(bb2Part);
			// A blank or whitespace-only open ECN number counts as no open ECN; any other value
			// blocks the copy.
			if (openECN != null && !"".equals(openECN.trim())) {
				throw new BizException("ECN",
						BIZReason.ENGINEERING_CHANGE_NOTICE_NOT_CLOSED_EXIST_FOR_THIS_PART,
						bb2Part);
			}

		} catch (DBAccessException e) {
			throw new BizException("ECR", BIZReason.FIND_DB_ERROR);
		}
		// Must run after ecr is loaded and checked, because it reads the ECR's part and
		// disposition fields.
		initEcnFromEcr();

		// The ECN keeps the part's revision as it was before the change, plus a reference back to
		// the source ECR number.
		ecn.setOldRev(pinfo.getRevision());
		ecn.setRefDoc1(ecr.getEngineeringChangeRequestNumber());

		append(new UserNameToTrueNameFilter(ecn, "USER_NAME","setLastUser",this.getLegalName()))
		.append(new UserNameToTrueNameFilter(ecn, "USER_NAME","setOriginator",this.getLegalName()))
				.append(new NewEngineeringChangeNumberFilter(ecn,
						"GEN_ECN_NUMBER", "setEngineeringChangeNumber", false));
		// Copies onto the ECR whatever ECN number ecn holds at this point, so both records refer
		// to each other once execute saves them.
		ecr.setEngineeringChangeNoticeNumber(ecn.getEngineeringChangeNumber());
	}

	@Override
	public Object execute() throws BizException {
		try {
			// The ECR update is issued before the ECN insert, so a failure on the insert comes
			// after the ECR write.
			ecrDao.updateECRequestPo(ecr);
			EngineeringChangeDao ecnDao = new EngineeringChangeDao(getAccount());
			ecnDao.addEngineeringChange(ecn);
			return ecn.getEngineeringChangeNumber();
		} catch (DBAccessException e) {
			throw new BizException("ECN", BIZReason.FIND_DB_ERROR);
		}
	}

	/**
	 * The new ECN starts as NOT APPROVED, with its change and last-change dates set to now and its
	 * description taken from the ECR's disposition of change.
	 */
	private void initEcnFromEcr() {
		ecn.setPartNumber(ecr.getPartNumber());
		ecn.setPartType(ecr.getPartType());
		ecn.setPartFrom(ecr.getPartFrom());
		ecn.setLastChangeDate(new Date());
		ecn.setStatus("NOT APPROVED");
		ecn.setEngineeringChangeDate(new Date());
		ecn.setDescription(ecr.getDispositionOfChange());
		ecn.setDueDate(BB2Util.getDateAfter(1, 2));
	}
}
