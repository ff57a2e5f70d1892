/*
 * Copies an existing part (oldPk) into a new part key (pk), optionally with a new revision, unit
 * and description. When only the part type changes, the old part number is kept. Otherwise the
 * company setting picks the number: SEQNO computes the next free sequential number now, and
 * CATAGORY appends a filter built from a prefix. The constructor loads the old part, moves it to
 * the new key, hands ownership to the current user and clears its flag fields. execute saves the
 * multi-language descriptions, advances the stored sequence start for SEQNO, and adds the part.
 */
package bb.biz.eng.executer;

import bb.access.dao.CompanySettingsDao;
import bb.access.dao.PartDao;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.TrimTextFilter;
import bb.biz.eng.checker.LegalPartRevisionChecker;
import bb.biz.eng.checker.PartDeletedChecker;
import bb.biz.eng.checker.PartDescriptionNullEmptyFilter;
import bb.biz.eng.checker.PartExistChecker;
import bb.biz.eng.checker.PartTypeExistChecker;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyVO;
import bb.common.Constant;
import bb.common.DBAccessException;
import bb.common.PartDescriptionVO;
import bb.common.PartPK;
import bb.common.PartVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Set;

import org.apache.log4j.Logger;

public class CopyPartExecuter extends Executer {

	private Logger logger = Logger.getLogger(CopyPartExecuter.class);

	private PartDao dao = null;

	/**
	 * Null until the old part loads; execute returns null while it is still null.
	 */
	private PartVO vo = null;

	/**
	 * Stays null when onlyChangeParType is true; execute tests that flag first, so co is never
	 * read in that case.
	 */
	private CompanyVO co = null;

	private boolean onlyChangeParType = false;

	public CopyPartExecuter(PartPK pk, String rev, String partUnit,
			String description, PartPK oldPk, boolean onlyChangeParType,
			BB2Account account) throws BizException {
		super(account);
		dao = new PartDao(getAccount());
		this.onlyChangeParType = onlyChangeParType;
		if (onlyChangeParType) {
			// Changes the caller's pk object in place, so the new part keeps the old number under
			// the new type.
			pk.setPartNumber(oldPk.getPartNumber());
		} else {
			// The field must be set before generatePartSeqNumber runs, because getNextNumber reads
			// the field co for the sequence length.
			co = this.getCompanySettings();
			String type = co.getPartNumberGenerateType();
			if (type.equals(Constant.PartNumberGenerateType.SEQNO)) {
				generatePartSeqNumber(pk);
			} else if (type.equals(Constant.PartNumberGenerateType.CATAGORY)) {
				String split = getCompanySettings().getPartSplitChar();
				// Each "@" in the entered number becomes the company split character and one split
				// character is added, so with split "-" the input "A@B" gives the prefix "A-B-".
				final String prefix = pk.getPartNumber().replace("@", split)
						+ split;
				append(new NewPartNumberFilter(pk, "PART_Number",
						"setPartNumber", pk.getPartNumber()) {
					@Override
					protected String getPrefix() throws BizException {

						return prefix;
					}
				});
			}
		}
		// The new key must not exist yet (the false flag); the old key must exist and must not be
		// deleted.
		append(new PartExistChecker("NEW_PART", pk, false)).append(
				new NotEmptyStringChecker("PART_NUMBER", pk.getPartNumber()))
				.append(new PartTypeExistChecker("PART_TYPE", pk.getPartType()))
				.append(new TrimTextFilter(vo, "PART_REVISION", "setRevision",
						rev)).append(
						new LegalPartRevisionChecker("PART_REVISION", rev))
				.append(new PartExistChecker("OLD_PART", oldPk)).append(
						new PartDeletedChecker("OLD_PART", oldPk));

		try {
			PartVO partVo = dao.getPartByPk(oldPk);
			if (partVo == null) {
				logger.info("### get old part " + oldPk + " null");
				throw new BizException("OLD_PART", BIZReason.PAR_NOT_EXIST);
			}
			partVo.setPk(pk);
			// A blank revision keeps the old part's revision and date; otherwise the revision is
			// uppercased and dated now.
			if (rev != null && !rev.trim().equals("")) {
				partVo.setRevision(rev.toUpperCase());
				partVo.setRevisionDate(new Date());
			}
			if (description != null && !description.trim().equals("")) {
				partVo.setDescription(description);
			}
			if (partUnit != null && !partUnit.trim().equals("")) {
				partVo.setPartUnit(partUnit);
			}
			// The copy is credited to the current user as origin, owner and last user, not to the
			// source part's users.
			partVo.setOrigin(getLegalName());
			partVo.setLastUser(getLegalName());
			partVo.setOwner(getLegalName());
			partVo.setCreatedDate(new Date());
			partVo.setLastChangeDate(new Date());
			// These attributes are reset to empty strings rather than inherited from the source
			// part.
			partVo.setBill("");
			partVo.setDrawing("");
			partVo.setIsActivePart("");
			partVo.setHavePicture("");
			partVo.setTraceable("");
			partVo.setWi("");
			partVo.setMaterial("");
			partVo.setHold("");
			partVo.setDetectionStandard("");
			vo = partVo;
			// A new description drops the copied translations and appends a filter for the
			// description. With no new description, each existing translation is moved to the new
			// number and type so it belongs to the new part.
			if (description != null && !description.trim().equals("")) {
				vo.setMultiLanguage(null);
				append(new PartDescriptionNullEmptyFilter(vo,
						"PART_DESCRIPTION", "setDescription", description));
			} else if (vo.getMultiLanguage() != null
					&& vo.getMultiLanguage().size() > 0) {
				for (PartDescriptionVO partDesc : (Set<PartDescriptionVO>) vo.getMultiLanguage()) {
					partDesc.getPk().setPartNumber(pk.getPartNumber());
					partDesc.getPk().setPartType(pk.getPartType());
				}
			}
		} catch (DBAccessException ex) {
			throw new BizException(ex);
		}
	}

	@Override
	public Object execute() throws BizException {
		if (vo == null) {
			return null;
		}
		try {
			// Descriptions are written under the new key before the part row is added.
			dao.updatePartDescription(vo.getMultiLanguage(), vo.getPk());
			if (!onlyChangeParType
					&& co.getPartNumberGenerateType().equals(
							Constant.PartNumberGenerateType.SEQNO)) {
				// Stores the number after the one just used as the next start. If that number
				// outgrows the sequence length it is stored as empty. For example, length 4 after
				// "9999" gives "10000", which is stored as "". The next SEQNO copy then falls back
				// to the maximum-number path.
				String partNumber = getNextNumber(vo.getPk().getPartNumber());
				if (partNumber.length() > co.getPartNumberSeqLength()) {
					partNumber = "";
				}
				new CompanySettingsDao(getAccount())
						.updatePartNumberGenerateRule(partNumber);
			}
			return dao.addPart(vo);
		} catch (DBAccessException ex) {
			throw new BizException(ex);
		}

	}

	private CompanyVO getCompanySettings() throws BizException {
		CompanyVO result = null;
		try {
			result = new CompanySettingsDao(getAccount())
					.getCompanySettings();
		} catch (DBAccessException ex) {
			throw new BizException("PART_DESCRIPTION", BIZReason.FIND_DB_ERROR);
		}
		return result;
	}

	/**
	 * Two paths set pk's number. With a configured start number, it probes upward from there for a
	 * free number. Without one, it takes the number after the current maximum, or the first number
	 * "0…01" when none exists.
	 */
	private void generatePartSeqNumber(PartPK pk) throws BizException {
		try {
			CompanyVO co = getCompanySettings();
			String startNumber = new CompanySettingsDao(getAccount())
					.getStartNumber();
			if (BB2Util.isNotEmptyString(startNumber)) {
				String partNumber = startNumber;
				PartDao dao = new PartDao(getAccount());
				// i counts the taken numbers seen so far; once 100 consecutive numbers from the
				// start are taken, the copy fails with PART_NUMBER_ALREADY_IN_USE and the tried
				// range.
				int i = 1;
				while (dao.isPartExistent(new PartPK(partNumber, pk
						.getPartType()))) {
					partNumber = getNextNumber(partNumber);
					i++;
					if (i > 100) {
						throw new BizException("PART",
								BIZReason.PART_NUMBER_ALREADY_IN_USE, "["
										+ startNumber + "," + pk.getPartType()
										+ "] - [" + partNumber + ","
										+ pk.getPartType() + "]");
					}
				}
				// A free number longer than the sequence length means the sequence is exhausted,
				// e.g. "100" when the length is 2.
				if (partNumber.length() > co.getPartNumberSeqLength()) {
					throw new BizException("PART",
							BIZReason.PART_NUMBER_IS_USED_UP, co
									.getPartNumberSeqLength()
									+ "");
				}
				pk.setPartNumber(partNumber);
			} else {
				String partNumber = "";
				partNumber = new PartDao(getAccount()).getMaxPartNumber("",
						co.getPartNumberSeqLength());
				if (BB2Util.isNotEmptyString(partNumber)) {
					partNumber = getNextNumber(partNumber);
				} else {
					partNumber = "";
					// Builds length-1 zeros followed by "1", e.g. length 4 gives "0001".
					for (int i = 0; i < (co.getPartNumberSeqLength() - 1); i++) {
						partNumber = partNumber + "0";
					}
					partNumber = partNumber + "1";
				}
				if (partNumber.length() > co.getPartNumberSeqLength()) {
					throw new BizException("PART",
							BIZReason.PART_NUMBER_IS_USED_UP, co
									.getPartNumberSeqLength()
									+ "");
				}
				pk.setPartNumber(partNumber);
			}
		} catch (DBAccessException ex) {
			throw new BizException("PART_DESCRIPTION", BIZReason.FIND_DB_ERROR);
		}
	}

	/**
	 * Adds one as a decimal and left-pads with zeros to the sequence length. Length 5 and "00041"
	 * give "00042". "99999" gives "100000", which gets no padding and is left for callers to
	 * reject by length.
	 */
	private String getNextNumber(String currentNumber) throws DBAccessException {
		BigDecimal num = new BigDecimal(currentNumber).add(BigDecimal.ONE);
		String numString = num + "";
		String nextNumber = numString;
		for (int i = 0; i < (co.getPartNumberSeqLength() - numString.length()); i++) {
			nextNumber = "0" + nextNumber;
		}
		return nextNumber;
	}
}
