/*
 * Supplies an address name. getValue returns the inherited value when it holds non-blank text.
 * Otherwise it reads the customer or vendor name stored for the address id given at construction.
 */
package bb.biz.addr.checker;

import bb.access.dao.AddressDao;
import bb.biz.common.NullFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import org.apache.log4j.Logger;

public class AddressNameNotEmptyFilter extends NullFilter{
	 private static Logger logger = Logger.getLogger(AddressNameNotEmptyFilter.class
             .getName());
	 private String addressId = "";
	 public AddressNameNotEmptyFilter(Object source, 
			  String name, 
			  String methodName, 
			  String addressName,
			  String addressId) {
		 super(source, name, methodName, addressName, "");
		 this.addressId = addressId;
	 }

	 public Object getValue() throws BizException {
		 String value = (String) super.getValue();
		 // Blank is tested after trim, so a value of three spaces falls through to the database
		 // lookup.
		 if(!value.trim().equals("")) {
			 logger.info("### Not Empety String Filter ## "
					 + super.getName() + " old value : "
					 + value
					 + " ; new value  : "
					 + value);
			 return value;
		 }
		 else {
			 return getAddressNameById(addressId);
		 }
	 }
	 
	 /**
	  * A database error becomes FIND_VENDOR_ID_ERROR under ADDRESS.
	  */
	 private String getAddressNameById(String addressId) throws BizException {
		 try {
				return new AddressDao(getAccount()).getCustomerVendorNameById(addressId);
			 } catch (DBAccessException ex) {
					throw new BizException(ex, "ADDRESS", BIZReason.FIND_VENDOR_ID_ERROR);
			 }
	 }
}
