/*
 * Validates and saves a new carrier entry for an address. The constructor appends checkers for the
 * VO, its key and its sequence, and upper-casing filters for the address ID, carrier account, name
 * and remarks. It also checks that the carrier key is new and that the address ID exists. execute
 * inserts the VO through SalesAffixDao, but does nothing when the carrier name is blank.
 */
package bb.biz.addr.executer;

import bb.access.dao.SalesAffixDao;
import bb.biz.Executer;
import bb.biz.addr.checker.AddressIdExistChecker;
import bb.biz.addr.checker.CarrierNotExistChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CarrierVO;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

/**
 * This class is used to ADD Carrier
 *
 */
public class AddCarrierExecuter extends Executer {
	
	private CarrierVO vo;

	/**
	 * Constructor of the class.
	 * 
	 * @param carrierVo
	 * @param account
	 * @throws BizException
	 */
	public AddCarrierExecuter(CarrierVO carrierVo, BB2Account account) throws BizException {
		super(account);
		append(new NotNullChecker("CARRIER_VO", carrierVo))
			.append(new NotNullChecker("CARRIER_VO", carrierVo.getPk()))
			.append(new NotEmptyStringChecker("CARRIER_SEQ", carrierVo.getPk().getSeq()))
			.append(new ToUpcaseTextFilter(carrierVo, "ID", "getPk.setAddressId", carrierVo.getPk().getAddressId()))
			.append(new ToUpcaseTextFilter(carrierVo, "ID", "setCarrierAccount", carrierVo.getCarrierAccount()))
			.append(new CarrierNotExistChecker("ID", carrierVo.getPk()))
			.append(new AddressIdExistChecker("ID", carrierVo.getPk().getAddressId()));
		append(new ToUpcaseTextFilter(carrierVo, "CARRIER_NAME", "setCarrier", carrierVo.getCarrier()));
		append(new ToUpcaseTextFilter(carrierVo, "CARRIER_REMARK", "setRemarks", carrierVo.getRemarks()));
		vo = carrierVo;
	}

	/* (non-Javadoc)
	 * @see bb.biz.Executer#execute()
	 */
	@Override
	public Object execute() throws BizException {
		CarrierVO result = null;
		try {
			// A null or whitespace-only carrier name, for example "  ", returns null without
			// writing anything, so callers get null whenever nothing was saved.
			if (vo.getCarrier() == null || vo.getCarrier().trim().equalsIgnoreCase("")) return null;
			result = new SalesAffixDao(getAccount()).addCarrier(vo);
		} catch (DBAccessException e) {
			throw new BizException(e, "CARRIER", BIZReason.SAVE_TO_DB_ERROR);
		}
		return result;
	}

}
