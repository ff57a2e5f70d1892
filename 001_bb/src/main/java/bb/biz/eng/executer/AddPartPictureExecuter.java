/*
 * Stores a picture for an existing part and keeps the part's picture flags in step. The
 * constructor registers checks on number, type, image, file extension and part existence, rejects
 * a non-positive size at once, and stamps the change user and date. execute clears the old main
 * flag when needed, inserts the picture, lets the DAO choose a main picture and marks the part as
 * having pictures.
 */
package bb.biz.eng.executer;

import bb.access.dao.PartDao;
import bb.access.dao.PartPictureDao;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.eng.checker.PartExistChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common.PartPictureVO;
import bb.common2.BB2Account;

import java.util.Date;

public class AddPartPictureExecuter extends Executer {

	private PartPictureVO vo;
	/**
	 * This initializer runs after super(account), so getAccount already returns the account here.
	 */
	private PartPictureDao dao = new PartPictureDao(getAccount());

	/**
	 * Constructor declaration
	 * 
	 * 
	 * @param vo
	 * @param account
	 * 
	 * @throws BizException
	 */
	public AddPartPictureExecuter(PartPictureVO vo, BB2Account account)
			throws BizException {
		super(account);

		append(new NotNullChecker("PART_PICTURE", vo)).append(
				new ToUpcaseTextFilter(vo, 
	            "PART_NUMBER",
	            "setPartNumber", vo.getPartNumber()))
				.append(
						new NotEmptyStringChecker("PART_NUMBER", vo
								.getPartNumber()))
				.append(
						new ToUpcaseTextFilter(vo,
                                               "PART_TYPE",
                                               "setPartType", vo.getPartType()))
				.append(
						new NotEmptyStringChecker("PART_TYPE", vo
								.getPartType())).append(
						new NotNullChecker("IMAGE", vo.getPicture()))
				.append(
						new NotEmptyStringChecker("FILE_EXTENSION", vo
								.getExtension()))
				.append(
						new PartExistChecker("PART", new PartPK(vo
								.getPartNumber(), vo.getPartType())));

		// Height and width must both be present and greater than zero; unlike the appended checks,
		// this one throws immediately.
		if (vo.getHeight() == null
				|| vo.getHeight().compareTo(Short.valueOf("0")) <= 0
				|| vo.getWidth() == null
				|| vo.getWidth().compareTo(Short.valueOf("0")) <= 0) {
			throw new BizException("PART_PICTURE",
					BIZReason.PART_PICTURE_WITHOUT_LENGTH);
		}

		vo.setLastChangeUser(getLegalName());
		vo.setLastChangeDate(new Date());

		this.vo = vo;
	}

	/**
	 * Method declaration
	 * 
	 * 
	 * @return
	 * 
	 * @throws BizException
	 */
	@Override
	public Object execute() throws BizException {
		if (vo == null) {
			return null;
		}

		try {
			PartPK pk = new PartPK(vo.getPartNumber(), vo.getPartType());

			// A picture marked as main first clears the part's existing main-picture flag.
			if (vo.isMainPicture()) {
				dao.clearMainPictureFlag(pk);
			}

			dao.addPartPicture(vo);

			// set auto main picture
			dao.autosetMainPicture(pk);

			// The part record is flagged as having a picture after the insert; any
			// DBAccessException is rethrown wrapped in a BizException.
			new PartDao(getAccount()).setPartPicture(pk, true);
		} catch (DBAccessException e) {
			throw new BizException(e);
		}

		return vo;
	}

}
