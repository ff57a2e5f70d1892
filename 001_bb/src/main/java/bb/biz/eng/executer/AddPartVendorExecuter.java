/*
 * Adds a vendor entry for a part. The constructor creates the part DAO and registers checks on the
 * vendor record, its key and the key's existing state. It also checks the part's existence and
 * deletion state, that the vendor id is a non-deleted vendor address, and that a vendor name is
 * given. execute writes the record and returns the DAO's result.
 */
package bb.biz.eng.executer;

import bb.access.dao.PartDao;
import bb.biz.Executer;
import bb.biz.addr.checker.AddressIdDeletedChecker;
import bb.biz.addr.checker.AddressIdIsVendorChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.eng.checker.PartDeletedChecker;
import bb.biz.eng.checker.PartExistChecker;
import bb.biz.eng.checker.PartVendorExistChecker;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common.PartVendorVO;
import bb.common2.BB2Account;

public class AddPartVendorExecuter extends Executer {

	private PartDao dao = null;
	private PartVendorVO vo = null;

	public AddPartVendorExecuter(PartVendorVO pvVO, BB2Account account)
			throws BizException {
		super(account);

		dao = new PartDao(getAccount());
		// The part checks build a PartPK from the vendor key's part number and type.
		append(new NotNullChecker("PART_VENDOR", pvVO)).append(
				new NotNullChecker("PART_VENDOR_PK", pvVO.getPk())).append(
				new PartVendorExistChecker("PART_VENDOR_PK", pvVO.getPk(),
						false)).append(
				new PartExistChecker(
						"PART",
						new PartPK(pvVO.getPk().getPartNumber(), pvVO.getPk()
								.getPartType()))).append(
				new PartDeletedChecker(
						"PART",
						new PartPK(pvVO.getPk().getPartNumber(), pvVO.getPk()
								.getPartType()))).append(
				new NotEmptyStringChecker("VENDOR", pvVO.getVendorId()))
				.append(new AddressIdIsVendorChecker("VENDOR", pvVO.getVendorId()))
				.append(new AddressIdDeletedChecker("VENDOR", pvVO.getVendorId()))
				.append(
						new NotEmptyStringChecker("VENDOR_NAME", pvVO
								.getVendorName()));

		vo = pvVO;
	}

	@Override
	public Object execute() throws BizException {
		// Without a record or a key, nothing is written and null is returned.
		if (vo == null || vo.getPk() == null) {
			return null;
		}

		try {
			return dao.addPartVendor(vo);
		} catch (DBAccessException ex) {
			throw new BizException(ex);
		}
	}
}
