/*
 * Supplies a field value that falls back to a manufacturer name when blank: getValue returns the
 * inherited value if it has non-whitespace text, and otherwise looks up the name for the
 * manufacturer id given at construction.
 */
package bb.biz.addr.checker;

import bb.access.dao.AddressDao;
import bb.biz.common.NullFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import org.apache.log4j.Logger;

/*
 * Name Not Empty String Filter
 */
public class ManufacturerNameNotEmptyFilter extends NullFilter {

	private static Logger logger = Logger.getLogger(ManufacturerNameNotEmptyFilter.class);
	private String manufacturerId = "";
	
	public ManufacturerNameNotEmptyFilter(Object source, String name, String methodName, String addressName, String manufacturerId) {
		super(source, name, methodName, addressName, "");
		this.manufacturerId = manufacturerId;
	}
	
	/**
	 * @see bb.biz.ValueFilter#getValue()
	 */
	public Object getValue() throws BizException {
		String value = (String)super.getValue();
		// Whitespace-only text counts as empty, so "  " triggers the lookup while " x" is returned
		// unchanged.
		if(!value.trim().equals("")) {
			logger.info("### Not Empety String Filter ## "+super.getName()+" old value : " + value + " ; new value  : " + value);
			return value;
		} else {
			return getVendorNameById(manufacturerId);
		}
	}
		
	/**
	 * Queries through this filter's account and rethrows database failures as a BizException.
	 */
	private  String getVendorNameById (String manufacturerId)throws BizException {
		try {
			return new AddressDao(getAccount()).getManufacturerNameById(manufacturerId); 
		} catch (DBAccessException ex) {
			throw new BizException(ex, "MANUFACTURER", BIZReason.FIND_MANUFACTURER_ID_ERROR);
		}
	}
	
}
