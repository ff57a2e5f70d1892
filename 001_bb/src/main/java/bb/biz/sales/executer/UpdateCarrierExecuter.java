/*
 * Updates a carrier record keyed by address ID and sequence. The constructor queues checkers that
 * require the key and carrier name, that the carrier and address exist, and filters that
 * upper-case the key, name, account and remarks. execute saves through SalesAffixDao and returns
 * the record read back by key.
 */
package bb.biz.sales.executer;

import bb.access.dao.SalesAffixDao;
import bb.biz.Executer;
import bb.biz.addr.checker.AddressIdExistChecker;
import bb.biz.addr.checker.CarrierExistChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CarrierVO;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import org.apache.log4j.Logger;

public class UpdateCarrierExecuter extends Executer {
	private static Logger logger = Logger
			.getLogger(UpdateCarrierExecuter.class);
	private CarrierVO vo;

	public UpdateCarrierExecuter(CarrierVO carrierVo, BB2Account account)
			throws BizException {
		setAccount(account);
		// Arguments are evaluated while the chain is built, so getPk() must already be non-null
		// here.
		append(new NotNullChecker("PK", carrierVo.getPk()))
				.append(
						new NotEmptyStringChecker("ADDRESS_ID", carrierVo
								.getPk().getAddressId())).append(
						new NotEmptyStringChecker("ADDRESS_SEQ", carrierVo
								.getPk().getSeq())).append(
						new CarrierExistChecker("PK", carrierVo.getPk()))
				.append(
						new AddressIdExistChecker("ID", carrierVo.getPk()
								.getAddressId())).append(
						new NotEmptyStringChecker("CARRIER_NAME", carrierVo
								.getCarrier()))
				.append(
						new ToUpcaseTextFilter(carrierVo, "ID",
								"getPk.setAddressId", carrierVo.getPk()
										.getAddressId())).append(
						new ToUpcaseTextFilter(carrierVo, "SEQ",
								"getPk.setSeq", carrierVo.getPk().getSeq()))
				.append(
						new ToUpcaseTextFilter(carrierVo, "CARRIER_NAME",
								"setCarrier", carrierVo.getCarrier()))
				.append(
						new ToUpcaseTextFilter(carrierVo, "CARRIER_ACCOUNT",
								"setCarrierAccount", carrierVo
										.getCarrierAccount()))
				.append(
						new ToUpcaseTextFilter(carrierVo, "CARRIER_REMARK",
								"setRemarks", carrierVo.getRemarks()));
		vo = carrierVo;
	}

	public Object execute() throws BizException {
		CarrierVO result = null;
		try {
			new SalesAffixDao(getAccount()).updateCarrier(vo);
			// Reading back by key returns the stored state after the update rather than the passed
			// VO.
			result = new SalesAffixDao(getAccount()).getCarrierByPk(vo.getPk());
		} catch (DBAccessException e) {
			// A failure in either the update or the read-back is reported as SAVE_TO_DB_ERROR.
			throw new BizException(e, "CARRIER", BIZReason.SAVE_TO_DB_ERROR);
		}
		return result;
	}

}
