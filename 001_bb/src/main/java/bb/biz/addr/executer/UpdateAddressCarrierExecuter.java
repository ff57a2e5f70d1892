/*
 * Saves the carriers of one address and returns that address's carriers as read back afterward.
 * One constructor takes a single carrier; the other takes a Vector of carriers plus the address
 * ID. Both register presence and address-exists checkers and upper-casing filters for each
 * carrier, keep the carriers in a set and record the address ID. execute updates each carrier in
 * the set, or deletes every carrier of the address when the set is empty, then queries the
 * carriers by address ID.
 */
package bb.biz.addr.executer;

import bb.access.dao.SalesAffixDao;
import bb.biz.Executer;
import bb.biz.addr.checker.AddressIdExistChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CarrierVO;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 This executer is used to update the carriers of an address.
 */
public class UpdateAddressCarrierExecuter extends Executer {
	/**
	 * Starts empty, so an executer left with no carriers takes the delete-all branch in execute.
	 */
	private HashSet voSet = new HashSet();
	private String addressId;

	public UpdateAddressCarrierExecuter(CarrierVO carrierVo, BB2Account account) throws BizException {
		super(account);
		append(new NotNullChecker("ADDRESS_ID_VO", carrierVo))
				.append(new NotNullChecker("ADDRESS_ID_VO", carrierVo
						.getPk()))
				.append(new NotEmptyStringChecker("ADDRESS_ID_NUMBER",
						carrierVo.getPk().getAddressId()))
				.append(new NotEmptyStringChecker("CARRIER_SEQ", carrierVo
						.getPk().getSeq())) .append(new ToUpcaseTextFilter(
								carrierVo, "ADDRESS_ID", "getPk.setAddressId",
								carrierVo.getPk().getAddressId()))
				.append(new ToUpcaseTextFilter(carrierVo, "CARRIER",
						"setCarrier", carrierVo.getCarrier()))
				.append(new ToUpcaseTextFilter(carrierVo, "CARRIER_ACCOUNT",
						"setCarrierAccount", carrierVo.getCarrierAccount()))
				.append(new ToUpcaseTextFilter(carrierVo, "REMEARKS",
						"setRemarks", carrierVo.getRemarks()))
				.append(new AddressIdExistChecker("ADDRESS_ID",
						carrierVo.getPk().getAddressId()));
		voSet.add(carrierVo);
		// The single-carrier form takes the address ID from the carrier's own key.
		this.addressId = carrierVo.getPk().getAddressId();
	}

	public UpdateAddressCarrierExecuter(Vector carrierVoList, String addressId, BB2Account account) throws BizException {
		super(account);
		append(new NotNullChecker("CARRIER_VO", carrierVoList))
				.append(new NotEmptyStringChecker("ADDRESS_ID", addressId))
				.append(new AddressIdExistChecker("ADDRESS_ID", addressId));
		this.addressId = addressId;
		// A null or empty Vector skips the per-carrier checks and leaves the set empty; an empty
		// Vector for address A therefore makes execute remove every carrier of A.
		if (carrierVoList != null && carrierVoList.size() > 0) {
			Iterator iter = carrierVoList.iterator();
			while (iter.hasNext()) {
				CarrierVO carrierVo = (CarrierVO) iter.next();
				append(new NotNullChecker("ADDRESS_ID_VO", carrierVo))
						.append(new NotNullChecker("ADDRESS_ID_VO", carrierVo
								.getPk()))
						.append(new NotEmptyStringChecker("ADDRESS_ID_NUMBER",
								carrierVo.getPk().getAddressId()))
						.append(new NotEmptyStringChecker("CARRIER_SEQ", carrierVo
								.getPk().getSeq())) .append(new ToUpcaseTextFilter(
										carrierVo, "ADDRESS_ID", "getPk.setAddressId",
										carrierVo.getPk().getAddressId()))
						.append(new ToUpcaseTextFilter(carrierVo, "CARRIER",
								"setCarrier", carrierVo.getCarrier()))
						.append(new ToUpcaseTextFilter(carrierVo, "CARRIER_ACCOUNT",
								"setCarrierAccount", carrierVo.getCarrierAccount()))
						.append(new AddressIdExistChecker("ADDRESS_ID",
								carrierVo.getPk().getAddressId()));
			}
			// Copying into a HashSet drops entries equal under CarrierVO's equals, so a list of
			// three carriers with two equal ones gives two updates, and updates run in set order,
			// not list order.
			voSet = new HashSet(carrierVoList);
		}
	}

	/**
	 * This method updates the address carriers, or deletes them all when none are given, and finds them
	 * @return Object carrier list
	 */
	public Object execute() throws BizException {

		List result = null;

		try {
			if (voSet != null && voSet.size() > 0) {
				Iterator iter = voSet.iterator();
				while (iter.hasNext()) {
					CarrierVO item = (CarrierVO) iter.next();
					// A fresh DAO is created for every carrier.
					new SalesAffixDao(getAccount()).updateCarrier(item);
				}
			} else {
				new SalesAffixDao(getAccount())
						.deleteAllCarrierByAddressId(addressId);
			}
			// Runs after either branch, so the result reflects what is stored rather than the
			// input.
			result = new SalesAffixDao(getAccount())
					.findCarriersByAddressId(addressId);
		} catch (DBAccessException e) {
			// A database failure in update, delete or read is reported as an ADDRESS save error.
			throw new BizException(e, "ADDRESS", BIZReason.SAVE_TO_DB_ERROR);
		}
		return result;
	}
}
