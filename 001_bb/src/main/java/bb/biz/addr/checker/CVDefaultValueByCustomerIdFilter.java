/*
 * Fills the source customer/vendor object with another customer's stored values. execute loads the
 * record for the id held as the filter value. It then copies the remit id, address lines, units,
 * contact, tax, language, web site, currency and comment fields onto the source object. The target
 * keeps its own id, and any loaded descriptions are re-keyed to that id before they are attached.
 */
package bb.biz.addr.checker;

import bb.access.dao.AddressDao;
import bb.biz.BaseFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CustomerVendorAddressVO;
import bb.common.CustomerVendorDescriptionVO;
import bb.common.DBAccessException;

import java.util.Set;

public class CVDefaultValueByCustomerIdFilter extends BaseFilter {

	public CVDefaultValueByCustomerIdFilter(Object addressVO, String name,
			String customerId) {
		// The method name is empty, and execute reads the customer id back through getValue.
		super(addressVO, name, "", customerId);
	}

	public void execute() throws BizException {
		// The loaded record is used without a null check, so the id must match a stored record.
		CustomerVendorAddressVO oldAddressVO = getCustomerById((String) getValue());
		CustomerVendorAddressVO addressVO = (CustomerVendorAddressVO) getSource();
		addressVO.setRemitId(oldAddressVO.getRemitId());
		addressVO.setAddress(oldAddressVO.getAddress());
		addressVO.setAddress2(oldAddressVO.getAddress2());
		addressVO.setCity(oldAddressVO.getCity());
		addressVO.setState(oldAddressVO.getState());
		addressVO.setZip(oldAddressVO.getZip());
		addressVO.setCountry(oldAddressVO.getCountry());
		addressVO.setWeightUnit(oldAddressVO.getWeightUnit());
		addressVO.setPhone(oldAddressVO.getPhone());
		addressVO.setPhone2(oldAddressVO.getPhone2());
		addressVO.setFax(oldAddressVO.getFax());
		addressVO.setEmail(oldAddressVO.getEmail());
		addressVO.setTaxId(oldAddressVO.getTaxId());
		addressVO.setLanguage(oldAddressVO.getLanguage());
		addressVO.setWebSite(oldAddressVO.getWebSite());
		addressVO.setCurrency(oldAddressVO.getCurrency());
		addressVO.setComments(oldAddressVO.getComments());
		Set<CustomerVendorDescriptionVO> Muls = oldAddressVO.getMultiDescription();
		// Descriptions are copied only when the loaded set is non-empty; otherwise the target
		// keeps its own. Each key id in the loaded objects is overwritten with the target's id
		// before the set is attached.
		if (Muls != null	&& Muls.size() > 0) {
			for (CustomerVendorDescriptionVO CVDes : Muls) {
				CVDes.getPk().setId(addressVO.getId());
			}
			addressVO.setMultiDescription(Muls);
		}
	}

	public CustomerVendorAddressVO getCustomerById(String id) throws BizException {
		try {
			return new AddressDao(getAccount())
					.getCustomerVendorById(id);
		} catch (DBAccessException e) {
			// The DBAccessException is not chained; only FIND_DB_ERROR under CUSTOMER is reported.
			throw new BizException("CUSTOMER", BIZReason.FIND_DB_ERROR);
		}
	}
}
